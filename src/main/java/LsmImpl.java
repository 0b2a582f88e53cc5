/**
 * Loads the native lsm library when the class loads; each new instance stores the int returned by
 * native LsmImplCreate, and context setup, teardown and message signing run in native code.
 */
public class LsmImpl {

	private int LsmImplPointer_ = LsmImplCreate();

	static {
		System.loadLibrary("lsm");
	}

	public native boolean initContext(String configPath, String configName);

	public native void finishContext();

	public native byte[] signMessage(byte[] message);

	public native byte[] unsignMesage(byte[] message);

	public native int LsmImplCreate();

	public static void main(String[] args) {
		System.out.println("fui");
		new LsmImpl();
	}
}
