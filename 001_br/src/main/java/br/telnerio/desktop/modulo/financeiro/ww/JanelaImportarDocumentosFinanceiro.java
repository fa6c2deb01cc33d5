/*
 * Receivables window turned into a pick list. Every standard action is refused, the inherited
 * buttons are removed, and only an import button remains, also bound to F10. importar gathers the
 * ids of the marked rows whose documents are open, then closes the window. The caller then calls
 * getItens, which turns those ids plus the predicted date into discount items. getItens therefore
 * returns something useful only after a successful importar.
 */
package br.telnerio.desktop.modulo.financeiro.ww;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.FinanceiroDado;
import br.telnerio.commons.domain.pojo.enuns.StatusDocumentoFinanceiro;
import br.telnerio.commons.domain.pojo.financeiro.DescontoDocumentoFinanceiroItem;
import br.telnerio.commons.domain.pojo.financeiro.TipoFinanceiro;
import br.telnerio.commons.modulo.financeiro.regranegocio.DescontoDocumentoFinanceiroItemRN;
import br.telnerio.commons.modulo.financeiro.regranegocio.FinanceiroDadoRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.ConsultaPreco;
import br.telnerio.desktop.sistema.AtualizacaoBase;
import br.telnerio.desktop.sistema.JanelaTransacao;

import java.awt.event.KeyEvent;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class JanelaImportarDocumentosFinanceiro extends FinanceiroWW {

    private LocalDate dataPrevista;
    
    /**
     * Filled by importar and read by getItens; it starts empty in the constructor.
     */
    private List<Long> idsDocumentos;
    
    private UnicoButton btnImportar;
    
    /**
     * Every permission hook returns false, so none of the inherited include, duplicate, change,
     * delete, print or view actions can run here.
     */
    @Override
    protected boolean podeIncluir() throws UnicoMensagemUsuarioException {
        return false;
    }

    @Override
    protected boolean podeDuplicar() throws UnicoMensagemUsuarioException {
        return false;
    }

    @Override
    protected boolean podeAlterar() throws UnicoMensagemUsuarioException {
        return false;
    }

    @Override
    protected boolean podeAlterarDuploClickGrid() throws UnicoMensagemUsuarioException {
        return false;
    }

    @Override
    protected boolean podeExcluir() throws UnicoMensagemUsuarioException {
        return false;
    }

    @Override
    protected boolean podeImprimir() throws UnicoMensagemUsuarioException {
        return false;
    }

    @Override
    protected boolean podeVisualizar() throws UnicoMensagemUsuarioException {
        return false;
    }

    public JanelaImportarDocumentosFinanceiro(LocalDate dataPrevista) {
        super(TipoFinanceiro.RECEBER);
        this.idsDocumentos = new ArrayList<Long>();
        this.dataPrevista = dataPrevista;
        // The inherited buttons are cleared before the import button is added, leaving it the only
        // action. F10 runs the same action as the button.
        this.getPanelBotoes().removeTodosBotoes();
        this.configuraTeclaAtalho(KeyEvent.VK_F10, this.getBtnImportar().getActionPerformed());
        this.addButtonAcao(this.getBtnImportar());
    }    

    private UnicoButton getBtnImportar() {
        if (this.btnImportar == null) {
            this.btnImportar = new UnicoButton(AtualizacaoBase.IIiiIiiiiIIii(""), ConsultaPreco.IIiiIiiiiIIii(""), IconesFactory.Botoes.IMPORTAR);
            this.btnImportar.addActionListener(new JanelaImportarDocumentosFinanceiro$1(this));
        }
        return this.btnImportar;
    }

    @SuppressWarnings("unchecked")
    final void importar() throws UnicoMensagemUsuarioException {
        List<LinkedHashMap<String, Object>> linhasSelecionadas = this.getTablePanel().getLinhasMarcadas();
        if (linhasSelecionadas.isEmpty()) {
            // With no marked rows this throws before anything is collected, and the window does
            // not close.
            throw new UnicoMensagemUsuarioException(AtualizacaoBase.IIiiIiiiiIIii(""), ConsultaPreco.IIiiIiiiiIIii(""));
        }

        for (LinkedHashMap<String, Object> linha : linhasSelecionadas) {
            Long idDocumento = (Long) linha.get("");
            FinanceiroDado financeiroDado = FinanceiroDadoRN.getInstance().buscarPorId(idDocumento);

            // A marked id with no matching document is skipped silently.
            if (financeiroDado == null) {
                continue;
            }
            
            // The status is compared with ABERTO's id. The first document that is not open aborts
            // the loop with a message, and the window does not close.
            if (!financeiroDado.getStatus().equals(StatusDocumentoFinanceiro.ABERTO.getId())) {
                throw new UnicoMensagemUsuarioException(AtualizacaoBase.IIiiIiiiiIIii(""), ConsultaPreco.IIiiIiiiiIIii(""));
            }
            
            this.idsDocumentos.add(idDocumento);
        }
        // Reached only when every marked row passed the checks; the window closes with
        // idsDocumentos filled for getItens.
        this.fechar();
    }

    /**
     * Passes the ids gathered by importar and the constructor's dataPrevista to the discount rule.
     * utilizarDesconto is forwarded unchanged.
     */
    public List<DescontoDocumentoFinanceiroItem> getItens(boolean utilizarDesconto) {
        return DescontoDocumentoFinanceiroItemRN.getInstance().getItensDesconto(this.idsDocumentos,
                this.dataPrevista, utilizarDesconto);
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        return null;
    }
}
