package shs;

import org.junit.runner.RunWith;
import org.junit.runners.Suite;

/** One emulator runs the game for all the tests: the start comes first and the exit last. */
@RunWith(Suite.class)
@Suite.SuiteClasses({StartJobTest.class, MenuJobsTest.class, GameJobsTest.class, RateMeJobTest.class, ExitJobTest.class})
public class JobsSuite {
}
