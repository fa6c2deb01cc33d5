/*
 * Records which numbered change sets have run by storing a ChangeSetExecutado for each new number.
 * gravarListaExecutada turns the incoming change-log names into numbers, asks the database in
 * batches which of them are already stored, and inserts only the rest with a null session. A
 * second constructor accepts any ChangeSetExecutadoDAO, while getInstance returns the pooled
 * instance built with the default DAO.
 */
package br.telnerio.commons.modulo.cadastros.regranegocio;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfsenacional.response.betha.RecepcionarDpsRespostaBetha;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ChangeSetExecutado;
import br.telnerio.commons.domain.regranegocio.AbstractRegraNegocio;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.cadastros.dao.ChangeSetExecutadoDAO;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import evdemex.helper.transferenciaconta.ParametrosUnirConta;

public class ChangeSetExecutadoRN extends AbstractRegraNegocio<ChangeSetExecutado, ChangeSetExecutadoDAO> {

    public ChangeSetExecutadoRN() {
        super(new ChangeSetExecutadoDAO());
    }

    public ChangeSetExecutadoRN(ChangeSetExecutadoDAO dao) {
        super(dao);
    }

    public static ChangeSetExecutadoRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(ChangeSetExecutadoRN.class);
    }

    public void gravarListaExecutada(List<String> changeLogs) throws UnicoMensagemUsuarioException {
        List<Long> changesets = changeLogs.stream()
                .map((changesetNumber) -> {
                    try {
                        // Keeps the result of Util.apenasNumeros; when that cannot be parsed as a
                        // Long, the entry becomes 0 and the filter below drops it, together with
                        // any real zero or null.
                        return Long.valueOf(Util.apenasNumeros(changesetNumber));
                    } catch (NumberFormatException ex) {
                        return 0L;
                    }
                })
                .filter((changesetNumber) -> !Util.longNullOuZero(changesetNumber))
                .collect(Collectors.toList());

        List<Long> executados = new ArrayList<>();

        // Each select checks at most 200 numbers in one CONTIDO_EM condition, so 450 numbers
        // become three selects of 200, 200 and 50; every select reads one long column from the
        // matching rows into executados.
        for (List<Long> partition : Lists.partition(changesets, 200)) {
            executados.addAll(new Sql(
                    new USelect(ParametrosUnirConta.IiIIiiiiiiIiiI(""))
                            .add(new ColunaSQL(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI("")))
                            .add(new Condicao(ParametrosUnirConta.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, partition.toArray(new Long[]{}))))
                    .executaQuery((rs) -> rs.getLong(RecepcionarDpsRespostaBetha.IiIIiiiiiiIiiI(""))));
        }

        // Numbers returned by the selects are skipped; repeated numbers in the input are not
        // merged, so each copy that is not yet stored is passed to incluir.
        for (Long changeset : changesets.stream()
                .filter(changeset -> !executados.contains(changeset))
                .collect(Collectors.toList())) {
            ChangeSetExecutado ex = new ChangeSetExecutado();
            ex.setNumero(changeset);
            incluir(ex, null);
        }
    }

}
