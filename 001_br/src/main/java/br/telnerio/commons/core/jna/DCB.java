/*
 * Holds a serial-port settings record in the field order and sizes that Kernel32.GetCommState
 * fills and Kernel32.SetCommState reads, with a plain getter and setter for each field. The flags
 * packed into bitControls get their own accessors. Boolean getters test one fixed bit, and the
 * two-bit getters shift and mask. Each flag setter goes through leftShiftMask, so only the
 * addressed bits change and all other flags keep their values.
 */
package br.telnerio.commons.core.jna;

import com.sun.jna.Structure;

@Structure.FieldOrder({ "DCBlength", "BaudRate", "bitControls", "wReserved", "XonLim", "XoffLim", "ByteSize", "Parity", "StopBits", "XonChar", "XoffChar", "ErrorChar", "EofChar", "EvtChar", "wReserved1" })
public class DCB extends Structure {
    // Initialized from size() so the record carries its own byte length, which the Win32 API
    // expects in this first field. setDCBlength can overwrite it, and whatever value it holds is
    // passed unchanged to the native call.
    public int DCBlength = size();
    public int BaudRate;
    // Packed flag word. Bits 0-3, 6-11 and 14 are single flags, bits 4-5 and 12-13 are two-bit
    // fields, and bits 15-31 are read back by getfDummy2.
    public int bitControls;
    public short wReserved;
    public short XonLim;
    public short XoffLim;
    public byte ByteSize;
    public byte Parity;
    public byte StopBits;
    public byte XonChar;
    public byte XoffChar;
    public byte ErrorChar;
    public byte EofChar;
    public byte EvtChar;
    public short wReserved1;
    // Replaces the bits selected by bitVermelho at position desloc with the low bits of
    // valorSalvar and returns the new word without storing it; callers assign the result. Example:
    // bitControls = 0x30 and setfDtrControl(1) clears 3<<4 = 0x30, leaving 0, then ORs in (1&3)<<4
    // = 0x10. Bits of valorSalvar outside the mask are dropped, so 5 with mask 3 stores 1.
    private int leftShiftMask(int valorSalvar, byte desloc, int bitVermelho) {
        return (this.bitControls & ~(bitVermelho << desloc)) | ((valorSalvar & bitVermelho) << desloc);
    }
	public int getDCBlength() {
		return DCBlength;
	}
	public void setDCBlength(int dCBlength) {
		DCBlength = dCBlength;
	}
	public int getBaudRate() {
		return BaudRate;
	}
	public void setBaudRate(int baudRate) {
		BaudRate = baudRate;
	}
	public int getBitControls() {
		return bitControls;
	}
	public void setBitControls(int bitControls) {
		this.bitControls = bitControls;
	}
	public short getwReserved() {
		return wReserved;
	}
	public void setwReserved(short wReserved) {
		this.wReserved = wReserved;
	}
	public short getXonLim() {
		return XonLim;
	}
	public void setXonLim(short xonLim) {
		XonLim = xonLim;
	}
	public short getXoffLim() {
		return XoffLim;
	}
	public void setXoffLim(short xoffLim) {
		XoffLim = xoffLim;
	}
	public byte getByteSize() {
		return ByteSize;
	}
	public void setByteSize(byte byteSize) {
		ByteSize = byteSize;
	}
	public byte getParity() {
		return Parity;
	}
	public void setParity(byte parity) {
		Parity = parity;
	}
	public byte getStopBits() {
		return StopBits;
	}
	public void setStopBits(byte stopBits) {
		StopBits = stopBits;
	}
	public byte getXonChar() {
		return XonChar;
	}
	public void setXonChar(byte xonChar) {
		XonChar = xonChar;
	}
	public byte getXoffChar() {
		return XoffChar;
	}
	public void setXoffChar(byte xoffChar) {
		XoffChar = xoffChar;
	}
	public byte getErrorChar() {
		return ErrorChar;
	}
	public void setErrorChar(byte errorChar) {
		ErrorChar = errorChar;
	}
	public byte getEofChar() {
		return EofChar;
	}
	public void setEofChar(byte eofChar) {
		EofChar = eofChar;
	}
	public byte getEvtChar() {
		return EvtChar;
	}
	public void setEvtChar(byte evtChar) {
		EvtChar = evtChar;
	}
	public short getwReserved1() {
		return wReserved1;
	}
	public void setwReserved1(short wReserved1) {
		this.wReserved1 = wReserved1;
	}
	public boolean isfBinary() {
        // Tests bit 0. The later boolean getters use the literal masks 2, 4, 8 and so on up to
        // 16384; each equals 1 shifted by the position its setter passes to leftShiftMask.
        return (1&(this.bitControls)) != 0;
    }
    public void setfBinary(boolean valorSalvar) {
        // Mask 1 at shift 0: true sets bit 0 and false clears it, leaving the other bits as they
        // were.
        this.bitControls = this.leftShiftMask(valorSalvar ? 1 : 0, (byte) 0, 1);
    }
    public boolean isfParity() {
        return (2&(this.bitControls)) != 0;
    }
    public void setfParity(boolean valorSalvar) {
        this.bitControls = this.leftShiftMask(valorSalvar ? 1 : 0, (byte) 1, 1);
    }
    public boolean isfOutxCtsFlow() {
        return (4&(this.bitControls)) != 0;
    }
    public void setfOutxCstFlow(boolean valorSalvar) {
        this.bitControls = this.leftShiftMask(valorSalvar ? 1 : 0, (byte) 2, 1);
    }
    public boolean isfOutxDsrFlow() {
        return (8&(this.bitControls)) != 0;
    }
    public void setfOutxDsrFlow(boolean valorSalvar) {
        this.bitControls = this.leftShiftMask(valorSalvar ? 1 : 0, (byte) 3, 1);
    }
    public int getfDtrControl() {
        // The unsigned shift followed by & 3 always yields 0 to 3, even when bit 31 is set. It
        // pairs with setfDtrControl, which masks its argument to the same two bits.
        return (this.bitControls >>> 4) & 3;
    }
    public void setfDtrControl(int valorSalvar) {
        this.bitControls = this.leftShiftMask(valorSalvar, (byte) 4, 3);
    }
    public boolean isfDsrSensitivity() {
        return (64&(this.bitControls)) != 0;
    }
    public void setfDsrSensitivity(boolean valorSalvar) {
        this.bitControls = this.leftShiftMask(valorSalvar ? 1 : 0, (byte) 6, 1);
    }
    public boolean isfTXContinueOnXoff() {
        return (128&(this.bitControls)) != 0;
    }
    public void setfTXContinueOnXoff(boolean valorSalvar) {
        this.bitControls = this.leftShiftMask(valorSalvar ? 1 : 0, (byte) 7, 1);
    }
    public boolean isfOutX() {
        return (256&(this.bitControls)) != 0;
    }
    public void setfOutX(boolean valorSalvar) {
        this.bitControls = this.leftShiftMask(valorSalvar ? 1 : 0, (byte) 8, 1);
    }
    public boolean isfInX() {
        return (512&(this.bitControls)) != 0;
    }
    public void setfInX(boolean valorSalvar) {
        this.bitControls = this.leftShiftMask(valorSalvar ? 1 : 0, (byte) 9, 1);
    }
    public boolean isfErrorChar() {
        return (1024&(this.bitControls)) != 0;
    }
    public void setfErrorChar(boolean valorSalvar) {
        this.bitControls = this.leftShiftMask(valorSalvar ? 1 : 0, (byte) 10, 1);
    }
    public boolean isfNull() {
        return (2048 & (this.bitControls)) != 0;
    }
    public void setfNull(boolean valorSalvar) {
        this.bitControls = this.leftShiftMask(valorSalvar ? 1 : 0, (byte) 11, 1);
    }
    public int getfRtsControl() {
        // Same two-bit scheme at bits 12-13. For example, setfRtsControl(7) stores 7&3 = 3, and
        // this getter then returns 3.
        return (this.bitControls >>> 12) & 3;
    }
    public void setfRtsControl(int valorSalvar) {
        this.bitControls = this.leftShiftMask(valorSalvar, (byte) 12, 3);
    }
    public boolean isfAbortOnError() {
        return (16384 & (this.bitControls)) != 0;
    }
    public void setfAbortOnError(boolean valorSalvar) {
        this.bitControls = this.leftShiftMask(valorSalvar ? 1 : 0, (byte) 14, 1);
    }
    public int getfDummy2() {
        // Reads the upper 17 bits, 15 through 31. (1 << 17) - 1 is 0x1FFFF, and >>> keeps a set
        // sign bit from spreading into the result.
        return (this.bitControls >>> 15) & ((1 << 17) - 1);
    }
}
