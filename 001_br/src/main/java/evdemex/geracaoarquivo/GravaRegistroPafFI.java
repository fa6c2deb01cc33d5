/*
 * Functional callback that writes records to a BufferedWriter and may throw IOException.
 */
package evdemex.geracaoarquivo;

import java.io.BufferedWriter;
import java.io.IOException;

@FunctionalInterface
public interface GravaRegistroPafFI {

    void gravar(BufferedWriter writer) throws IOException;
}
