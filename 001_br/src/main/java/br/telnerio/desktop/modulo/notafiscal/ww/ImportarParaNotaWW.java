/*
 * Turns the source chosen in ImportadorParaNotaView into a fiscal note when the window is saved.
 * The constructor installs the view and turns off the save transaction before grava runs. grava
 * checks the radio buttons in a fixed order and takes the first one selected: any of the three XML
 * options opens an ImportarXmlNfe2 document, a purchase order generates an entry note, a service
 * order generates an exit note, and no selection stops the save with a user message.
 */
package br.telnerio.desktop.modulo.notafiscal.ww;

import br.telnerio.commons.core.documentosfiscais.common.enums.TipoImportacaoXML;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.enuns.TipoNotaFiscal;
import br.telnerio.desktop.sistema.ChamadaMenu;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.TrabalharComFrame;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

/**
 * Janela "importar para nota": o usuario escolhe a origem (arquivo XML, pedido de compra, ordem
 * de servico...) em {@link ImportadorParaNotaView} e, ao confirmar, a nota e gerada a partir dela.
 */
public class ImportarParaNotaWW extends JanelaTransacao<ImportadorParaNotaView> {

    public static final long serialVersionUID = 1L;

    /**
     * Parent window id; it is handed to the view and to the XML importer.
     */
    private final String idJanelaPai;

    public ImportarParaNotaWW(String idJanelaPai) {
        super(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""));
        this.idJanelaPai = idJanelaPai;
        setUsarTransacaoAoGravar(false);
        setFormPanel(new ImportadorParaNotaView(idJanelaPai));
    }

    private boolean isNotaSaida() {
        return TipoNotaFiscal.SAIDA.getTituloWW().equals(idJanelaPai);
    }

    @Override
    protected void grava(Sessao sessao) throws UnicoMensagemUsuarioException {
        ImportadorParaNotaView view = getFormPanel();
        // The three XML choices share one path and always pass TipoImportacaoXML.PADRAO, so the
        // importer is not told which of the three was picked.
        if (view.getRbArquivoXML().isSelected() || view.getRbArquivoXMLImportacao().isSelected() || view.getRbXMLSefaz().isSelected()) {
            TrabalharComFrame.addDocument(new ImportarXmlNfe2(idJanelaPai, TipoImportacaoXML.PADRAO));
        } else if (view.getRbPedidoCompra().isSelected()) {
            // getIds runs before generation, so an empty order code stops the save before any note
            // is made.
            NotaFiscalTransacao2.gerarNotaFiscalPedidoCompra(getIds(view.getTxtCodigoPedido().getValorString()), 10,
                    TipoNotaFiscal.ENTRADA, view.getCheckGerarNovoPedidoCompraSaldo().isSelected(),
                    TipoNotaFiscal.ENTRADA.getTituloView(), null);
        } else if (view.getRbOrdemServico().isSelected()) {
            BigDecimal codigo = view.getTxtCodigoOrdemServico().getValor();
            // An empty code becomes an empty list rather than null. longValue drops any fraction,
            // so 12.7 is sent as 12.
            NotaFiscalTransacao2.gerarNotaFiscal(codigo == null ? Collections.emptyList() : Collections.singletonList(codigo.longValue()), 6,
                    TipoNotaFiscal.SAIDA, TipoNotaFiscal.SAIDA.getTituloView(), null, false);
        } else {
            throw new UnicoMensagemUsuarioException(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""));
        }
    }

    private List<Long> getIds(String codigo) throws UnicoMensagemUsuarioException {
        if (Util.stringNullOrEmpty(codigo)) {
            throw new UnicoMensagemUsuarioException(ChamadaMenu.IIiiIiiiiIIii(""), ChamadaMenu.IIiiIiiiiIIii(""));
        }
        // Only one id is returned. Blanks are trimmed, so " 42 " gives [42], and a non-numeric
        // code makes Long.valueOf throw NumberFormatException.
        return Collections.singletonList(Long.valueOf(codigo.trim()));
    }
}
