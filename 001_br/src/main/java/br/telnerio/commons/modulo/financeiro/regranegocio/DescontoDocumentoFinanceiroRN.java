/*
 * Business rules for a discount header, mainly reversing one that was put into effect.
 * estornarBordero first reverses the settlement event linked to the discount. When the documents
 * were not settled on effectuation, it then puts each accepted document back on the portador and
 * tipo de cobrança ids stored on its item. Finally it clears the event and effecting user, reopens
 * the discount and saves it. Instances come from the shared rule pool and read and write through
 * the DAO given to the base in the constructor.
 */
package br.telnerio.commons.modulo.financeiro.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.EventoFinanceiro;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.enuns.SituacaoDescontoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.DescontoDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.DescontoDocumentoFinanceiroItem;
import br.telnerio.commons.domain.regranegocio.DescontoDocumentoFinanceiroCommonRN;
import br.telnerio.commons.domain.regranegocio.DescontoDocumentoFinanceiroItemCommonRN;
import br.telnerio.commons.domain.regranegocio.EventoFinanceiroCommonRN;
import br.telnerio.commons.domain.regranegocio.FinanceiroDadoCommonRN;
import br.telnerio.commons.domain.regranegocio.PoolRegraNegocio;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercos.pedidos.PedidoItemGradeMercosEcommece;
import br.telnerio.commons.modulo.financeiro.dao.DescontoDocumentoFinanceiroDAO;
import br.telnerio.commons.modulo.financeiro.relatorio.fechamento.novo.FechamentoPdvParam;

import java.math.BigDecimal;
import java.util.List;

public class DescontoDocumentoFinanceiroRN extends DescontoDocumentoFinanceiroCommonRN {

    public DescontoDocumentoFinanceiroRN() {
        super(new DescontoDocumentoFinanceiroDAO());
    }

    /**
     * Reads the stored situation from the DAO record with this id.
     */
    public SituacaoDescontoFinanceiro getSituacao(Long idDesconto) {
        return getDao().buscarPorId(idDesconto).getSituacao();
    }

    public static DescontoDocumentoFinanceiroRN getInstance() {
        return PoolRegraNegocio.getInstance().getRegraNegocio(DescontoDocumentoFinanceiroRN.class);
    }

    @Override
    public DescontoDocumentoFinanceiroDAO getDao() {
        return (DescontoDocumentoFinanceiroDAO) super.getDao();
    }

    /**
     * A null discount is ignored. Any situation other than EFETIVADO is refused with a user
     * message before anything is changed.
     */
    public void estornarBordero(DescontoDocumentoFinanceiro desconto, Sessao sessao) throws UnicoMensagemUsuarioException {
        if (desconto == null) {
            return;
        }
        if (!desconto.getSituacao().equals(SituacaoDescontoFinanceiro.EFETIVADO)) {
            throw new UnicoMensagemUsuarioException(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""),
                    FechamentoPdvParam.IiIIiiiiiiIiiI(""));
        }
        // The linked financial event is reversed only when its id is set and the event can still
        // be found.
        if (!Util.longNullOuZero(desconto.getIdEventoFinanceiro())) {
            EventoFinanceiro eventoBaixa = EventoFinanceiroCommonRN.getInstance().buscarPorId(desconto.getIdEventoFinanceiro());
            if (eventoBaixa != null) {
                EventoFinanceiroRN.getInstance().estornaBaixa(eventoBaixa, sessao);
            }
        }
        // Documents are restored only when they were not settled on effectuation. Rejected items
        // and documents that can no longer be found are skipped.
        if (!desconto.isBaixarDocumentosEfetivacao()) {
            FinanceiroDado doc;
            List<DescontoDocumentoFinanceiroItem> itens = DescontoDocumentoFinanceiroItemCommonRN.getInstance().getListByIdDesconto(
                    desconto.getId());
            if (itens != null) {
                for (DescontoDocumentoFinanceiroItem item : itens) {
                    if (!item.isRejeitado()) {
                        doc = FinanceiroDadoCommonRN.getInstance().buscarPorId(item.getIdDocumentoFinanceiro());
                        if (doc != null) {
                            // A document whose balance is zero stops the reversal with a message
                            // that includes its document number.
                            if (doc.getSaldo().compareTo(BigDecimal.ZERO) == 0) {
                                throw new UnicoMensagemUsuarioException(PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""),
                                        FechamentoPdvParam.IiIIiiiiiiIiiI("") + doc.getDocumento()
                                                + PedidoItemGradeMercosEcommece.IiIIiiiiiiIiiI(""));
                            }
                            // The previous ids saved on the item decide where the document goes
                            // back to.
                            doc.setIdPortador(item.getIdPortadorAnterior());
                            doc.setIdTipoCobranca(item.getIdTipoCobrancaAnterior());
                            doc.setVerificaFinanceiroCliente(false);
                            FinanceiroDadoCommonRN.getInstance().alterar(doc, sessao);
                        }
                    }
                }
            }
        }
        // Clearing the event and effecting user and setting ABERTO returns the discount to the
        // open state, saved through the inherited alterar.
        desconto.setIdEventoFinanceiro(null);
        desconto.setIdUsuarioEfetivo(null);
        desconto.setSituacao(SituacaoDescontoFinanceiro.ABERTO);
        this.alterar(desconto, sessao);

    }

}
