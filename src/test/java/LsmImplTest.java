/*
 * Tests LsmImpl signing round trips, tamper detection, refusal after finishContext, and
 * initContext failing for section "none".
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LsmImplTest {

	@Test
	public void signsAndUnsigns() {
		LsmImpl lsm = new LsmImpl();
		byte[] message = "a message to sign".getBytes();
		assertTrue(lsm.initContext("src/test/resources/lsm.cnf", "lsm"));
		byte[] signed = lsm.signMessage(message);
		assertArrayEquals(message, lsm.unsignMesage(signed));
		// ISO-8859-1 maps each byte to one char, so indexOf yields the byte offset of the embedded
		// text; one flipped bit must fail unsigning.
		String der = new String(signed, java.nio.charset.StandardCharsets.ISO_8859_1);
		signed[der.indexOf("a message")] ^= 1;
		assertNull(lsm.unsignMesage(signed));
		lsm.finishContext();
		assertNull(lsm.signMessage(message));
	}

	@Test
	public void refusesMissingSection() {
		assertFalse(new LsmImpl().initContext("src/test/resources/lsm.cnf", "none"));
	}
}
