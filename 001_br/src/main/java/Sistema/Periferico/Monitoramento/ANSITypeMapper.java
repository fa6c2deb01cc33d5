/*
 * Registers a JNA type converter so that every String passed to native code goes out as a pointer
 * to a newly allocated, NUL-terminated ISO-8859-1 byte buffer. Converting a native value back to
 * String always yields null.
 */
package Sistema.Periferico.Monitoramento;

import com.sun.jna.DefaultTypeMapper;
import com.sun.jna.FromNativeContext;
import com.sun.jna.Memory;
import com.sun.jna.Pointer;
import com.sun.jna.ToNativeContext;
import com.sun.jna.TypeConverter;

import java.nio.charset.StandardCharsets;
import java.util.Objects;

public class ANSITypeMapper extends DefaultTypeMapper {

	public ANSITypeMapper() {

		TypeConverter conversorString = new TypeConverter() {

			@Override
			public Object fromNative(Object nativeValue, FromNativeContext context) {

				// Native values are never turned back into Java strings here.
				return null;
			}

			@Override
			public Object toNative(Object texto, ToNativeContext context) {

				if(Objects.isNull(texto))
					return null;

				byte[] bytes = ((String) texto).getBytes(StandardCharsets.ISO_8859_1);
				// One byte more than the text holds room for the terminator, e.g. "abc" gives 4
				// bytes.
				Memory memory = new Memory(bytes.length + 0X01);

				memory.write(0X00, bytes, 0X00, bytes.length);
				memory.setByte(bytes.length, (byte) 0X00);

				return memory;
			}

			@Override
			public Class<?> nativeType() {

				return Pointer.class;
			}
		};

		addTypeConverter(String.class, conversorString);
	}
}
