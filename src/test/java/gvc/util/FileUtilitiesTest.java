package gvc.util;

import junit.framework.JUnit4TestAdapter;
import junit.framework.Test;

import org.junit.AfterClass;
import org.junit.BeforeClass;

public class FileUtilitiesTest {
	
	public static Test suite(){
		return new JUnit4TestAdapter(FileUtilities.class);
	}
	
	
	
	@BeforeClass
	public void setUp() throws Exception {
	}

	@AfterClass
	public void tearDown() throws Exception {
	}
	
	
	
}
