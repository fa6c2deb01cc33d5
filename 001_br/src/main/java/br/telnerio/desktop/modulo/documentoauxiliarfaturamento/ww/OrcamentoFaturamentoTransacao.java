/*
 * Sets up the screen for orçamento de faturamento documents. The constructor installs the view,
 * the OrcamentoFaturamentoRN singleton, and the view's import listener on the import button.
 * getObjeto stamps the document type and title on the object built by the parent class.
 * depoisGravar runs after the parent's post-save work and may show the saved code and print the
 * configured model for the saved record.
 */
package br.telnerio.desktop.modulo.documentoauxiliarfaturamento.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.impressao.TipoModelo;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.OrcamentoFaturamento;
import br.telnerio.commons.domain.pojo.OrcamentoFaturamentoItem;
import br.telnerio.commons.domain.pojo.enuns.TipoDocumentoDAV;
import br.telnerio.commons.modulo.documentoauxiliarfaturamento.regranegocio.OrcamentoFaturamentoRN;
import br.telnerio.desktop.impressao.ImprimirModeloConfigurado;
import br.telnerio.desktop.modulo.terminalconsulta.gertec.protocolo.CPTerminalProtocolo;
import br.telnerio.desktop.tooltip.MensagemSistema;
import br.telnerio.desktop.util.UnicoTratamentoExcecao;

import evdemex.view.pdvconf.local.LicencaDispositivoPdvConf;

@SuppressWarnings({"serial"})
public class OrcamentoFaturamentoTransacao extends AbstractFaturamentoTransacao<OrcamentoFaturamentoView, OrcamentoFaturamento, OrcamentoFaturamentoItem> {

  @SuppressWarnings("unchecked")
  public OrcamentoFaturamentoTransacao(String sigla, String desc) {
    super(sigla, desc);

    setFormPanel(new OrcamentoFaturamentoView());
    setRegraNegocio(OrcamentoFaturamentoRN.getInstance());

    // The view must be set first, because the import listener comes from its product form.
    getBotaoImportar().addActionListener(getFormPanel().getFormProdutos().getListenerImportacao());
  }

  @SuppressWarnings("unchecked")
  @Override
  protected OrcamentoFaturamento getObjeto() throws UnicoMensagemUsuarioException {
    // Each object built here is marked ORCAMENTO_FATURAMENTO, and the type's description in upper
    // case becomes the DAV title.
    OrcamentoFaturamento orc = super.getObjeto();
    orc.setTipodocumento(TipoDocumentoDAV.ORCAMENTO_FATURAMENTO);
    orc.setTituloDav(TipoDocumentoDAV.ORCAMENTO_FATURAMENTO.getDescricao().toUpperCase());
    return orc;
  }

  @Override
  @SuppressWarnings("unchecked")
  protected void depoisGravar() throws UnicoMensagemUsuarioException {
    super.depoisGravar();
    OrcamentoFaturamento o = (OrcamentoFaturamento) getObjetoGravado();
    // The information message with the saved code appears only when getModo() returns 0.
    if (getModo() == 0) {
      MensagemSistema.showMensagemInformacao(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""),
          (new StringBuilder())
              .insert(5 >> 3, CPTerminalProtocolo.IIiiIiiiiIIii(""))
              .append(o.getCodigo())
              .append(LicencaDispositivoPdvConf.IIiiIiiiiIIii(""))
              .toString());
    }

    // Printing depends on a boolean property read for the current filial.
    if (PropriedadeRN.getInstance().getPropriedadeBoolean(
        Contexto.getInstance().getFilial(), 0x5bbf & 0x25fa)) {
      try {
        Sessao sessao = Contexto.getInstance().getSessao();
        TipoModelo modelo = TipoModelo.ORCAMENTO_FATURAMENTO;
        // Array of one element, holding only the saved record's id.
        Long[] ids = new Long[3 & 5];
        ids[5 >> 3] = o.getId();

        ImprimirModeloConfigurado.imprimir(sessao, modelo, ids);
      } catch (UnicoMensagemUsuarioException e) {
        UnicoTratamentoExcecao.logar(e);
        MensagemSistema.showMensagemErro(CPTerminalProtocolo.IIiiIiiiiIIii(""),
            (new StringBuilder())
                .insert(3 & 4, LicencaDispositivoPdvConf.IIiiIiiiiIIii(""))
                .append(e.getMensagemSemCodigoDeErro()).toString());
        return;
      }
    }
  }
}
