/*
 * Unit tests for ConfigurationManager's directory and file checks, driven by an EasyMock File
 * whose exists, isDirectory, mkdir, canWrite, isFile and getName answers choose the path taken.
 * One ConfigurationManager is built once for the whole class, while a fresh mock is made before
 * each test, scripted with expect, switched to replay, passed in, then checked with verify. Tests
 * that declare an expected exception pass only if the call throws that type.
 */
package gvc.util;

import static org.easymock.EasyMock.expect;
import static org.easymock.classextension.EasyMock.replay;
import static org.easymock.classextension.EasyMock.verify;

import java.io.File;

import junit.framework.JUnit4TestAdapter;
import junit.framework.Test;

import org.easymock.classextension.EasyMock;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

public class ConfigurationManagerTest {

	/**
	 * Static so the BeforeClass and AfterClass methods can set and clear it; the same instance
	 * serves every test.
	 */
	private static ConfigurationManager configurationManager;

	private File fileMock;

	/**
	 * Wraps the JUnit 4 class so JUnit 3 style runners can run it.
	 */
	public static Test suite() {
		return new JUnit4TestAdapter(ConfigurationManagerTest.class);
	}

	@BeforeClass
	public static void setUp() {
		configurationManager = new ConfigurationManager();
	}

	@AfterClass
	public static void tearDown() {
		configurationManager = null;
	}

	@Before
	public void runBeforeEachTest() {
		// The class extension lets EasyMock mock the concrete File class; a new mock per test
		// keeps one test's expectations from carrying into the next.
		fileMock = EasyMock.createMock(File.class);
	}

	@After
	public void runAfterEachTest() {
		fileMock = null;
	}

	/**
	 * Tests the null file argument
	 * @throws InvalidParameterException
	 */
	@org.junit.Test(expected = NullPointerException.class)
	public void verifyDirectory0() throws InvalidParameterException {
		// Null must surface as NullPointerException, not as InvalidParameterException.
		configurationManager.verifyDirectory(null);
	}

	@org.junit.Test
	public void verifyDirectory1() throws InvalidParameterException {
		// set the expectations
		expect(fileMock.exists()).andReturn(true);
		expect(fileMock.isDirectory()).andReturn(true);
		expect(fileMock.canWrite()).andReturn(true);
		// change the mock state to playback
		replay(fileMock);

		// An existing writable directory is accepted, and verify confirms exists, isDirectory and
		// canWrite were each called.
		configurationManager.verifyDirectory(fileMock);

		// check if the expectations were satisfied
		verify(fileMock);
	}

	@org.junit.Test(expected = InvalidParameterException.class)
	public void verifyDirectory2() throws InvalidParameterException {
		expect(fileMock.exists()).andReturn(true);
		expect(fileMock.isDirectory()).andReturn(true);
		expect(fileMock.canWrite()).andReturn(false);
		// An existing directory that cannot be written must be rejected; getName is expected three
		// times on this path.
		expect(fileMock.getName()).andReturn("teste").times(3);
		// change the mock state to playback
		replay(fileMock);

		configurationManager.verifyDirectory(fileMock);

		// check if the expectations were satisfied
		verify(fileMock);
	}

	@org.junit.Test(expected = InvalidParameterException.class)
	public void verifyDirectory3() throws InvalidParameterException {
		expect(fileMock.exists()).andReturn(true);
		// Path exists but is not a directory: the rejection must come before canWrite or mkdir,
		// which have no expectation and would fail the mock.
		expect(fileMock.isDirectory()).andReturn(false);
		expect(fileMock.getName()).andReturn("teste").times(3);
		replay(fileMock);

		configurationManager.verifyDirectory(fileMock);

		verify(fileMock);
	}

	@org.junit.Test
	public void verifyDirectory4() throws InvalidParameterException {
		expect(fileMock.exists()).andReturn(false);
		// Missing directory: mkdir succeeding and canWrite true let the call finish without
		// isDirectory being asked.
		expect(fileMock.mkdir()).andReturn(true);
		expect(fileMock.canWrite()).andReturn(true);
		replay(fileMock);

		configurationManager.verifyDirectory(fileMock);

		verify(fileMock);
	}

	@org.junit.Test(expected = InvalidParameterException.class)
	public void verifyDirectory5() throws InvalidParameterException {
		expect(fileMock.exists()).andReturn(false);
		expect(fileMock.mkdir()).andReturn(true);
		// A directory that mkdir creates but that is not writable is still rejected.
		expect(fileMock.canWrite()).andReturn(false);
		expect(fileMock.getName()).andReturn("teste").times(3);
		replay(fileMock);

		configurationManager.verifyDirectory(fileMock);

		verify(fileMock);
	}

	@org.junit.Test(expected = InvalidParameterException.class)
	public void verifyDirectory6() throws InvalidParameterException {
		expect(fileMock.exists()).andReturn(false);
		// When mkdir fails, the rejection must happen before canWrite, which has no expectation
		// here.
		expect(fileMock.mkdir()).andReturn(false);
		expect(fileMock.getName()).andReturn("teste").times(3);
		replay(fileMock);

		configurationManager.verifyDirectory(fileMock);

		verify(fileMock);
	}

	@org.junit.Test
	public void verifyFile1() throws InvalidParameterException {
		expect(fileMock.exists()).andReturn(true);
		// An existing regular file passes, using only exists and isFile.
		expect(fileMock.isFile()).andReturn(true);
		replay(fileMock);

		configurationManager.verifyFile(fileMock);

		verify(fileMock);
	}

	@org.junit.Test(expected = InvalidParameterException.class)
	public void verifyFile2() throws InvalidParameterException {
		expect(fileMock.exists()).andReturn(true);
		// An existing path that is not a regular file is rejected.
		expect(fileMock.isFile()).andReturn(false);
		replay(fileMock);

		configurationManager.verifyFile(fileMock);

		verify(fileMock);
	}
	
	@org.junit.Test(expected = InvalidParameterException.class)
	public void verifyFile3() throws InvalidParameterException {
		// A missing path is rejected after exists alone; isFile has no expectation, so calling it
		// would fail the mock.
		expect(fileMock.exists()).andReturn(false);
		replay(fileMock);

		configurationManager.verifyFile(fileMock);

		verify(fileMock);
	}
}
