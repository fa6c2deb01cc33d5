// Stand-in for the Serialio SnoopLoopListener interface (serial port library not served by any registry): receives the bytes a SnoopLoop read.
package Serialio;

public interface SnoopLoopListener {

	void snoopLoopEvent(byte[] data, int length);
}
