/*
 * Records a field-by-field change history for ContaContabil and derives a cut-off date from that
 * history. gravarAlteracoes compares the incoming account with the one buscarPorId returns at call
 * time, over every CampoContaContabilAlteracao field, and writes one ContaContabilAlteracao for
 * each field that differs. buscarDataUltimaAlteracao reads that history through the DAO. It falls
 * back to the account's registration date and caps the result at the last closing date.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.BeanUtil;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.domain.dao.ContaContabilAlteracaoCommonDAO;
import br.telnerio.commons.domain.pojo.contabil.CampoContaContabilAlteracao;
import br.telnerio.commons.domain.pojo.contabil.ContaContabil;
import br.telnerio.commons.domain.pojo.contabil.ContaContabilAlteracao;
import br.telnerio.commons.domain.pojo.enuns.AbstractEnum;

import java.time.LocalDate;

public class ContaContabilAlteracaoCommonRN extends AbstractRegraNegocio<ContaContabilAlteracao, ContaContabilAlteracaoCommonDAO> {

    public ContaContabilAlteracaoCommonRN() {
        super(new ContaContabilAlteracaoCommonDAO());
    }

    public ContaContabilAlteracaoCommonRN(ContaContabilAlteracaoCommonDAO dao) {
        super(dao);
    }

    public static ContaContabilAlteracaoCommonRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(ContaContabilAlteracaoCommonRN.class);
    }

    public void excluirPorContaContabil(Sessao sessao, Long idContaContabil) {
        getDao().excluirPorContaContabil(sessao, idContaContabil);
    }

    public void gravarAlteracoes(Sessao sessao, ContaContabil contaContabil) throws UnicoMensagemUsuarioException {
        // If no stored account is found, nothing is written.
        ContaContabil contaAntiga = ContaContabilCommonRN.getInstance().buscarPorId(contaContabil.getId());
        if (contaAntiga != null) {
            for (CampoContaContabilAlteracao campo : CampoContaContabilAlteracao.values()) {
                Object valorNovo = BeanUtil.get(contaContabil, campo.getCampo());
                Object valorAntigo = BeanUtil.get(contaAntiga, campo.getCampo());
                // Two nulls count as unchanged; otherwise equals decides. A BigDecimal 1.0 against
                // 1.00 would therefore be recorded as a change, because BigDecimal.equals also
                // compares scale.
                if ((valorAntigo == null && valorNovo != null)
                    || (valorAntigo != null && valorNovo == null)
                    || (valorAntigo != null && !valorAntigo.equals(valorNovo))) {
                    ContaContabilAlteracao alteracao = new ContaContabilAlteracao();
                    alteracao.setCampo(campo);
                    alteracao.setData(DataHoraFactory.getData());
                    alteracao.setIdContaContabil(contaContabil.getId());
                    if (valorAntigo != null) {
                        // Enum values are stored as the text of their id, and other values by
                        // toString. A null side leaves that value unset on the record.
                        if (valorAntigo instanceof AbstractEnum) {
                            alteracao.setValorAnterior(((AbstractEnum) valorAntigo).getId().toString());
                        } else {
                            alteracao.setValorAnterior(valorAntigo.toString());
                        }

                    }
                    if (valorNovo != null) {
                        if (valorNovo instanceof AbstractEnum) {
                            alteracao.setValorNovo(((AbstractEnum) valorNovo).getId().toString());
                        } else {
                            alteracao.setValorNovo(valorNovo.toString());
                        }
                    }
                    incluir(alteracao, sessao);
                }
            }
        }
    }

    /**
     * Starts from the last change date the DAO returns, or the account's dataCadastro if there is
     * none. If that candidate is null or later than dataUltimoFechamento, the closing date is
     * returned; an earlier or equal candidate is returned as is. dataUltimoFechamento must be
     * non-null once a candidate exists, since compareTo is called with it.
     */
    public LocalDate buscarDataUltimaAlteracao(LocalDate dataUltimoFechamento, ContaContabil conta) {
        LocalDate dataCorte = getDao().buscarDataUltimaAlteracao(dataUltimoFechamento, conta);
        if (dataCorte == null) {
            dataCorte = conta.getDataCadastro();
        }
        if (dataCorte == null || dataCorte.compareTo(dataUltimoFechamento) > 0) {
            dataCorte = dataUltimoFechamento;
        }
        return dataCorte;
    }

}
