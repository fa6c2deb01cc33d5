/*
 * Checks for work the point of sale left unfinished: rows older than today still awaiting
 * replication (network mode only), and pending NFC-e contingency documents. `verificar` runs the
 * replication check first and then the contingency check. A replication problem is shown as a
 * message and caught, so the contingency check still runs. The contingency check asks the NFC-e
 * client in network mode and a local helper otherwise.
 */
package Sistema.RN;

import Sistema.Control.PdvControl;
import Sistema.RN.Operacao.GravarItem;
import Sistema.Tef.Destaxa.DestaxaResult;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.StatelessRequest;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;

import java.time.LocalDate;

import evdemex.helper.VerificaContingenciaNfcePendente;

public class VerificaPendenciaOperacao {

    private final PdvControl pc = PdvControl.getPdvControl();
    /**
     * Fixed when the object is built, so an instance kept past midnight still compares against the
     * earlier date.
     */
    private final LocalDate hoje = DataHoraFactory.getData();

    public void verificar() {
        verificarReplicacaoPendente();
        verificarContingenciaPendente();
    }

    private void verificarContingenciaPendente() {
        // Runs only when the point of sale issues NFC-e; the message is shown without throwing.
        if (pc.isNfce() && existeContingenciaPendente()) {
            pc.exibeMensagem(DestaxaResult.IIiiIiiIIiIi(""), GravarItem.IIiiIiiIIiIi(""));
        }
    }

    private boolean existeContingenciaPendente() {
        if (!pc.isModoOperacaoRede()) {
            return new VerificaContingenciaNfcePendente().isPendente(new StatelessRequest(pc.getSessao()));
        } else {
            try {
                return pc.getClientNfce().existeContingenciaPendente();
            } catch (UnicoMensagemUsuarioException e) {
                pc.getLog().escreve(DestaxaResult.IIiiIiiIIiIi(""), e);
                return false;
            }
        }
    }

    private void verificarReplicacaoPendente() {
        if (!pc.isModoOperacaoRede()) {
            return;
        }

        try {
            // The three tables are checked in order, and the first one with an old pending row
            // throws, so any later tables are skipped. The first table counts rows with status 2
            // as not replicated; the others use status 1.
            verificarReplicacaoTabela(GravarItem.IIiiIiiIIiIi(""), DestaxaResult.IIiiIiiIIiIi(""), 2);
            verificarReplicacaoTabela(GravarItem.IIiiIiiIIiIi(""), DestaxaResult.IIiiIiiIIiIi(""), 1);
            verificarReplicacaoTabela(GravarItem.IIiiIiiIIiIi(""), DestaxaResult.IIiiIiiIIiIi(""), 1);
        } catch (UnicoMensagemUsuarioException e) {
            pc.exibeMensagem(e);
        }
    }

    /**
     * Pending means the minimum date among rows with the given status exists, is not 1753-01-01,
     * and is strictly before today. A minimum two days back logs the table and date and then
     * throws; a minimum equal to today does not.
     */
    private void verificarReplicacaoTabela(String tabela, String substringComposicao, int statusNaoReplicados) throws UnicoMensagemUsuarioException {
        boolean existeReplicacaoPendente = false;
        LocalDate dataMinima;

        USelect select = new USelect(tabela);
        // The `MIN` column is aliased with the column's own name, so `getDate` reads it back under
        // that name.
        select.add(new ColunaSQL(Funcao.MIN, substringComposicao, substringComposicao, new Object[0]));
        select.add(new Referencia(GravarItem.IIiiIiiIIiIi("")));
        select.add(new Condicao(DestaxaResult.IIiiIiiIIiIi(""), Operador.IGUAL, statusNaoReplicados));
        Sql sql = new Sql(select);
        sql.executaQuery();

        // In standard SQL an aggregate query without grouping returns one row even when nothing
        // matches, with a null minimum, so the result of `next()` is not checked.
        sql.next();
        dataMinima = sql.getDate(substringComposicao);

        sql.close();

        if (dataMinima != null) {
            // A minimum equal to 1753-01-01 is not counted as pending.
            if (dataMinima.compareTo(DataHoraFactory.of(1753, 1, 1)) != 0) {
                existeReplicacaoPendente = dataMinima.compareTo(hoje) < 0;
            }
        }

        if (existeReplicacaoPendente) {
            pc.getLog().escreve(GravarItem.IIiiIiiIIiIi(""), DestaxaResult.IIiiIiiIIiIi("") + tabela + GravarItem.IIiiIiiIIiIi("") + dataMinima);
            throw new UnicoMensagemUsuarioException(DestaxaResult.IIiiIiiIIiIi(""), GravarItem.IIiiIiiIIiIi(""));
        }
    }

    // Decodifica o texto aplicando XOR com duas chaves alternadas, do fim para o início
    public static String IIiiIiiIIiIi(Object string) {
        String texto = (String) string;
        final int length = texto.length();
        char[] resultado = new char[length];
        // Uses the same end-to-start alternation as the other decoder, with its own pair of keys;
        // a null argument throws at `length()`.
        int chaveA = 44;
        int chaveB = 27;
        int indice = length - 1;

        while (indice >= 0) {
            resultado[indice] = (char) (texto.charAt(indice) ^ chaveA);
            indice--;
            if (indice < 0) {
                break;
            }
            resultado[indice] = (char) (texto.charAt(indice) ^ chaveB);
            indice--;
        }
        return new String(resultado);
    }

}
