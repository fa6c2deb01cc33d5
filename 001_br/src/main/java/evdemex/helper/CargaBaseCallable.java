/*
 * Runs a server-side base load as a Callable and returns the file it produces. The finally block
 * drops the request reference and closes the SQL connection, whether the load succeeds or throws.
 */
package evdemex.helper;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.ConnectionSql;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

import evdemex.dto.pdv.CargaBaseRequest;

public class CargaBaseCallable implements Callable<File> {


    private CargaBaseRequest request;

    public CargaBaseCallable(CargaBaseRequest carregarBaseRequest) {
        this.request = carregarBaseRequest;
    }

    @Override
    public File call() throws IOException, UnicoMensagemUsuarioException {
        try {
            CargaBaseServidorHelper cargaBaseServidorHelper = new CargaBaseServidorHelper(request);
            return cargaBaseServidorHelper.cargaBase();
        } finally {
            request = null;
            ConnectionSql.closeConnection();
        }
    }
}
