/*
 * Checks whether the latest operation recorded for this branch and PDV was left in progress. If it
 * was, the method decides whether the sale can be resumed and publishes that operation as the
 * current OperacaoContexto. getStatus reads the highest operation id for the configured filial and
 * PDV. It loads that Operacao, and when it is an RPS it falls back to the operation one id lower
 * if that one is an in-progress NFC-e. Null is returned when there is no operation, it is not in
 * progress, or an NFC-e/SAT one was already authorized or cancelled with a protocol; in that last
 * case the operation's replication status is updated and saved first. Otherwise the boolean result
 * and the context are both set.
 */
package Sistema.RN.Operacao;

import Sistema.Control.PdvControl;
import Sistema.RN.CriticaFinanciamentoTef;
import Sistema.Util.PdvConf.Controle.TesteImpressao;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Funcao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusNfce;
import br.telnerio.commons.domain.pojo.enuns.pafecf.StatusReplicacao;
import br.telnerio.commons.domain.pojo.enuns.pafecf.TipoOperacao;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;

import java.math.BigDecimal;

public class VerificaOperacaoInterrompida {

    private final PdvControl pdvControl;

    /**
     * The PdvControl singleton is fetched once and used for configuration, logging, the session,
     * the user and the printer.
     */
    public VerificaOperacaoInterrompida() {
        pdvControl = PdvControl.getPdvControl();
    }

    /**
     * Returns Boolean so null can mean there is nothing to recover, as opposed to a definite true
     * or false.
     */
    public Boolean getStatus() {
        Boolean getOperacao = null;
        String filial = pdvControl.getConfiguracao().getString(TesteImpressao.decodificar(""));
        int pdv = pdvControl.getConfiguracao().getInt(CriticaFinanciamentoTef.decodificar(""));

        USelect select = new USelect(TesteImpressao.decodificar(""));

        select.add(new Referencia(CriticaFinanciamentoTef.decodificar("")));
        select.add(new Referencia(TesteImpressao.decodificar("")));
        select.add(new Referencia(CriticaFinanciamentoTef.decodificar("")));

        select.add(new Condicao(TesteImpressao.decodificar(""), Operador.IGUAL, filial));
        select.add(new Condicao(CriticaFinanciamentoTef.decodificar(""), Operador.IGUAL, pdv));

        // Selecting a MAX column over the filtered rows makes the query produce a single row
        // holding the latest id.
        select.add(new ColunaSQL(Funcao.MAX, TesteImpressao.decodificar(""), CriticaFinanciamentoTef.decodificar(""), new Object[0]));

        Sql sql = new Sql(select);
        sql.executaQuery();

        sql.next();
        Long id = sql.getLong(TesteImpressao.decodificar(""));
        // The cursor is closed before the lookup, so the id is the only value carried forward.
        sql.close();
        Operacao operacao = OperacaoRN.getInstance().buscarPorId(id);

        int cooImp;
        if (operacao != null) {
            // An RPS as the latest record can hide the sale it belongs to; that sale is looked for
            // at the id directly below.
            if (operacao.getTipo() == TipoOperacao.RPS) {

                Operacao rpsVenda = OperacaoRN.getInstance().buscarPorId(id - 1);

                if (rpsVenda != null) {
                    // The earlier operation replaces the RPS only if it is an NFC-e still marked
                    // in progress; otherwise the RPS itself is checked.
                    if (rpsVenda.isNfce() && rpsVenda.getReplicacao() == StatusReplicacao.OPERACAO_EM_ANDAMENTO) {
                        operacao = rpsVenda;
                    }
                }
            }

            if (operacao.getReplicacao() == StatusReplicacao.OPERACAO_EM_ANDAMENTO) {

                // Each field of the interrupted operation is logged before any decision is made.
                pdvControl.getLog().escreve(CriticaFinanciamentoTef.decodificar(""), TesteImpressao.decodificar(""));

                pdvControl.getLog().escreve(CriticaFinanciamentoTef.decodificar(""), new StringBuilder().insert(3 ^ 3, TesteImpressao.decodificar("")).append(operacao.getId()).toString());
                pdvControl.getLog().escreve(CriticaFinanciamentoTef.decodificar(""), new StringBuilder().insert(3 ^ 3, TesteImpressao.decodificar("")).append(operacao.getTipo()).toString());
                pdvControl.getLog().escreve(CriticaFinanciamentoTef.decodificar(""), new StringBuilder().insert(5 >> 3, TesteImpressao.decodificar("")).append(operacao.getFilial()).toString());
                pdvControl.getLog().escreve(CriticaFinanciamentoTef.decodificar(""), new StringBuilder().insert(3 & 4, TesteImpressao.decodificar("")).append(operacao.getData()).toString());
                pdvControl.getLog().escreve(CriticaFinanciamentoTef.decodificar(""), new StringBuilder().insert(3 & 4, TesteImpressao.decodificar("")).append(operacao.getPdv()).toString());
                pdvControl.getLog().escreve(CriticaFinanciamentoTef.decodificar(""), new StringBuilder().insert(5 >> 3, TesteImpressao.decodificar("")).append(operacao.getSequencia()).toString());
                pdvControl.getLog().escreve(CriticaFinanciamentoTef.decodificar(""), new StringBuilder().insert(2 & 5, TesteImpressao.decodificar("")).append(operacao.getUsuario()).toString());
                pdvControl.getLog().escreve(CriticaFinanciamentoTef.decodificar(""), new StringBuilder().insert(3 >> 2, TesteImpressao.decodificar("")).append(operacao.getCoo()).toString());
                pdvControl.getLog().escreve(CriticaFinanciamentoTef.decodificar(""), new StringBuilder().insert(3 ^ 3, TesteImpressao.decodificar("")).append(operacao.getNumeroNfce()).toString());

                boolean retorno;

                // NFC-e/SAT terminals check the electronic document status. Fiscal-printer
                // terminals instead compare the stored COO with the printer's current one.
                if (pdvControl.isNfceOuSat()) {
                    // A document already authorized, or cancelled and holding a protocol number,
                    // is complete on the authority side, so it is not resumed.
                    if (operacao.getStatusNfce() == StatusNfce.AUTORIZADA
                            || (operacao.getStatusNfce() == StatusNfce.CANCELADA && !Util.stringNullOrEmpty(operacao.getNumeroProtocoloNfce()))) {
                        // A local operation is marked as replicated; any other is queued for
                        // replication.
                        operacao.setReplicacao(operacao.isOperacaoLocal() ? StatusReplicacao.OPERACAO_REPLICADA : StatusReplicacao.REPLICAR_OPERACAO);
                        try {
                            OperacaoRN.getInstance().alterar(operacao, pdvControl.getSessao());
                        } catch (UnicoMensagemUsuarioException ex) {
                            // A user-message failure on save becomes a UnicoException, so
                            // getStatus does not return normally in that case.
                            throw new UnicoException(CriticaFinanciamentoTef.decodificar(""), ex);
                        }
                        // Returns null here without setting OperacaoContexto.
                        return getOperacao;
                    }

                    // True only for a sale by the logged-in user, dated today, with a net value of
                    // zero; e.g. a net value of 5.00 makes it false.
                    retorno = operacao.getUsuario().equals(pdvControl.getUsuario().getCodigo())
                            && operacao.getData().compareTo(DataHoraFactory.getData()) == 0
                            && operacao.getTipo() == TipoOperacao.VENDA
                            && operacao.getValorLiquido().compareTo(BigDecimal.ZERO) == 0;
                } else {
                    // Reads the COO currently reported by the fiscal printer so it can be checked
                    // against the stored operation.
                    cooImp = pdvControl.getImpressoraFiscal().getCOO(2 & 5);
                    // Same rule as the electronic branch, with a matching COO added as a further
                    // condition.
                    retorno = operacao.getUsuario().equals(pdvControl.getUsuario().getCodigo())
                            && operacao.getData().compareTo(DataHoraFactory.getData()) == 0
                            && operacao.getCoo().compareTo(cooImp) == 0
                            && operacao.getTipo() == TipoOperacao.VENDA
                            && operacao.getValorLiquido().compareTo(BigDecimal.ZERO) == 0;

                }
                // The context is set for both true and false, so callers see the interrupted
                // operation either way.
                getOperacao = retorno;
                OperacaoContexto operacaoContexto = new OperacaoContexto();
                operacaoContexto.setOperacao(operacao);
                pdvControl.setOperacaoContexto(operacaoContexto);
            }
        }
        return getOperacao;
    }

    // Decodes a string by XOR-ing characters alternately with two fixed codes
    public static String decodificar(Object toDecode) {
        int deslocamento = 4;
        int fator = 3;
        int chave = fator << fator;
        String toDecodeStr = (String) toDecode;
        int tam = toDecodeStr.length();
        char[] str = new char[tam];
        int codigoPar = (1 ^ 3) << 3 ^ (1 << 1);
        int pos = tam - 1;
        int _byte = (deslocamento << deslocamento) ^ (5 << (3 & 5));

        // Walks backwards in pairs: the later character is XOR-ed with _byte and the earlier with
        // codigoPar. No key is involved, so the result does not depend on the caller. A null
        // argument fails at length().
        while (pos >= 0) {
            str[pos] = (char) (toDecodeStr.charAt(pos--) ^ _byte);
            if (pos < 0)
                break;
            str[pos] = (char) (toDecodeStr.charAt(pos--) ^ codigoPar);
        }
        return new String(str);
    }



    /**
     * Returns its argument cast to String unchanged; a non-String argument throws
     * ClassCastException.
     */
    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }

    /**
     * Returns its argument cast to String unchanged; a non-String argument throws
     * ClassCastException.
     */
    public static String decifrar(Object texto) {
        return (String) texto;
    }
}
