/*
 * Functional callback that handles one MapResultSet record and may throw IOException.
 */
package evdemex.geracaoarquivo;

import br.telnerio.commons.core.util.MapResultSet;

import java.io.IOException;

@FunctionalInterface
public interface LeRegistroPafFI {

    void gerar(MapResultSet registro) throws IOException;
}
