/*
 * Declares a JUnit 3 suite adapter and empty class-level setup and teardown hooks, and contains no
 * test methods.
 */
package gvc.util;

import junit.framework.JUnit4TestAdapter;
import junit.framework.Test;

import org.junit.AfterClass;
import org.junit.BeforeClass;

public class FileUtilitiesTest {
	
	public static Test suite(){
		return new JUnit4TestAdapter(FileUtilitiesTest.class);
	}
	
	
	
	@BeforeClass
	public static void setUp() throws Exception {
	}

	@AfterClass
	public static void tearDown() throws Exception {
	}
	
	
	
}
