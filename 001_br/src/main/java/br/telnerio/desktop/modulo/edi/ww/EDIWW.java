/*
 * Lists EDI definitions and opens an edit transaction for a chosen one. The shared tipoDado field
 * decides which data type a new transaction starts with. The two include buttons set it to plain
 * text file or result set before calling incluir. View, alter and delete first load the selected
 * record and copy its data type into the field, so the transaction they open matches the stored
 * record. When no row is selected, none of these three actions runs.
 */
package br.telnerio.desktop.modulo.edi.ww;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.edi.EDI;
import br.telnerio.commons.domain.pojo.edi.TipoDadoEDI;
import br.telnerio.commons.modulo.edi.regranegocio.EDIRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.modulo.dispositivoexterno.ww.ExportarTabelasDispositivoExternoMain;
import br.telnerio.desktop.modulo.notafiscal.ww.AtualizaCodigoTOMCidades;
import br.telnerio.desktop.sistema.JanelaTrabalharCom;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

public class EDIWW extends JanelaTrabalharCom<EDIRN> {

    public static final long serialVersionUID = -6362787949939140606L;
    /**
     * Read when the child transaction is created; it keeps the last value set by a button or a
     * selection until the next one replaces it.
     */
    TipoDadoEDI tipoDado = TipoDadoEDI.ARQUIVO_TEXTO;
    private UnicoButton botaoIncluirArquivoTexto;
    private UnicoButton botaoIncluirResultSet;

    public EDIWW() {
        super(null, AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
        this.setRegraNegocio(EDIRN.getInstance());
        montaJanela();
        this.setColunaDescricao("");
    }

    @Override
    protected JanelaTransacao criaTransacaoFilha() {
        // Takes tipoDado as it is at this moment, so every caller must set the field before the
        // transaction is created.
        return new EDITransacao(this.getId(), tipoDado);
    }

    public UnicoButton getBotaoIncluirArquivoTexto() {
        if (botaoIncluirArquivoTexto == null) {
            botaoIncluirArquivoTexto = new UnicoButton(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""),
                    AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.INCLUIR);
            this.botaoIncluirArquivoTexto.setNomeAcao(ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""));
            botaoIncluirArquivoTexto.addActionListener(new AbstractAction() {
                @Override
                public void actionPerformed(ActionEvent evento) {
                    // Set before incluir so the new transaction gets the text-file type.
                    tipoDado = TipoDadoEDI.ARQUIVO_TEXTO;
                    try {
                        EDIWW.this.incluir();
                    } catch (UnicoMensagemUsuarioException ex) {
                        UnicoTratamentoExcecao.tratarErro(ex);
                    }
                }
            });
        }
        return botaoIncluirArquivoTexto;
    }

    public UnicoButton getBotaoIncluirResultSet() {
        if (botaoIncluirResultSet == null) {
            botaoIncluirResultSet = new UnicoButton(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""),
                    ExportarTabelasDispositivoExternoMain.IIiiIiiiiIIii(""),
                    IconesFactory.Botoes.INCLUIR);
            this.botaoIncluirResultSet.setNomeAcao(AtualizaCodigoTOMCidades.IIiiIiiiiIIii(""));
            botaoIncluirResultSet.addActionListener(new AbstractAction() {
                @Override
                public void actionPerformed(ActionEvent evento) {
                    // Same order as the text-file button, but it selects the result-set type.
                    tipoDado = TipoDadoEDI.RESULT_SET;
                    try {
                        EDIWW.this.incluir();
                    } catch (UnicoMensagemUsuarioException ex) {
                        UnicoTratamentoExcecao.tratarErro(ex);
                    }
                }
            });
        }
        return botaoIncluirResultSet;
    }

    @Override
    protected void visualizar() throws UnicoMensagemUsuarioException {
        // Loaded from storage, not from the table row, so the data type reflects the saved record.
        EDI edi = this.getEDISelecionado();
        if (edi != null) {
            // With no selected record, super.visualizar is not called and nothing opens.
            this.tipoDado = edi.getTipoDado();
            super.visualizar();
        }
    }

    @Override
    protected void alterar() throws UnicoMensagemUsuarioException {
        EDI edi = this.getEDISelecionado();
        if (edi != null) {
            this.tipoDado = edi.getTipoDado();
            super.alterar();
        }
    }

    @Override
    protected void excluir() throws UnicoMensagemUsuarioException {
        EDI edi = this.getEDISelecionado();
        if (edi != null) {
            this.tipoDado = edi.getTipoDado();
            super.excluir();
        }
    }

    /**
     * Returns null when no row is selected or the row's id column is null; otherwise fetches the
     * record by that id.
     */
    public EDI getEDISelecionado() {
        if (this.isLinhaSelecionada()) {
            final Long idSelecionado = this.getValorFromLinhaSelecionadaLong("");
            if (idSelecionado != null) {
                return EDIRN.getInstance().buscarPorId(idSelecionado);
            }
        }
        return null;
    }
}
