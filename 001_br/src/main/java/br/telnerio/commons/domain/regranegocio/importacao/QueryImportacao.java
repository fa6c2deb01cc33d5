/*
 * Runs SQL commands shipped in an XML file and records each one. The file is parsed into Queries,
 * entries whose uuid already appears among stored ComandoSql records are dropped, and each
 * remaining command is executed and then stored with its uuid, text and time.
 */
package br.telnerio.commons.domain.regranegocio.importacao;

import br.telnerio.commons.core.documentosfiscais.xstreamconverter.XStreamUtil;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sql.SqlNativo;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ComandoSql;
import br.telnerio.commons.domain.pojo.importacao.ImportacaoArquivoInterface;
import br.telnerio.commons.domain.regranegocio.importacao.query.Queries;
import br.telnerio.commons.domain.regranegocio.importacao.query.Query;
import br.telnerio.commons.modulo.ferramentas.regranegocio.ComandoSqlRN;

import java.io.InputStream;
import java.util.List;

public class QueryImportacao implements ImportacaoArquivoInterface {

    @Override
    public void executaImportacao(Sessao sessao, InputStream inputStream) throws UnicoMensagemUsuarioException {
        String string = Util.inputStream2String(inputStream);
        Queries queries = (Queries) XStreamUtil.toObject(string, new Class[] { Queries.class });
        // A null result or an empty list ends the import with nothing executed.
        if (queries == null || Util.listNullOrEmpty(queries.getLista())) {
            return;
        }
        final List<ComandoSql> comandosExecutados = ComandoSqlRN.getInstance().buscarLista();
        if (!Util.listNullOrEmpty(comandosExecutados)) {
            // Uuids match ignoring case; the stored list is loaded once before the loop, so two
            // entries in one file sharing a uuid both run.
            queries.getLista().removeIf(query -> {
                return comandosExecutados.stream().anyMatch(sql -> sql.getUuid().equalsIgnoreCase(query.getUuid()));
            });
        }
        for (Query query : queries.getLista()) {
            SqlNativo.executaComandoSql(query.getSql());

            ComandoSql cSql = new ComandoSql(
                    query.getUuid(),
                    query.getSql(),
                    System.currentTimeMillis());

            // Recording follows execution, so if executaComandoSql throws, that command is not
            // stored and a later import will try it again.
            ComandoSqlRN.getInstance().incluir(cSql, sessao);
        }
    }
}
