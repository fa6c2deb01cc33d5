/*
 * Saves a Complemento that belongs to a given GrupoComplemento and item, building on
 * JanelaTransacao with ComplementoRN as its business rules. getObjeto stamps the group's id and
 * type on the object being saved. For SABOR groups, setIdBinding loads the item's size
 * customizations into the view's table. When getModo() is 0 or 1, verificaGravar rejects
 * incomplete table rows before saving, and depoisGravar then passes the table's list to
 * ItemCustomizacaoRN under the saved complemento's id. After saving, a parent
 * GerenciadorCardapioJanela is told to refresh its complements.
 */
package br.telnerio.desktop.modulo.uniplusgo.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.uniplusgo.Complemento;
import br.telnerio.commons.domain.pojo.uniplusgo.GrupoComplemento;
import br.telnerio.commons.domain.pojo.uniplusgo.ItemCustomizacao;
import br.telnerio.commons.domain.pojo.uniplusgo.enuns.GrupoComplementoTipo;
import br.telnerio.commons.domain.regranegocio.uniplusgo.ComplementoRN;
import br.telnerio.commons.domain.regranegocio.uniplusgo.ItemCustomizacaoRN;
import br.telnerio.desktop.modulo.cockpit.core.app.widget.config.ConfiguracaoRankingProdutos;
import br.telnerio.desktop.modulo.notafiscal.ww.NfseManagerView;
import br.telnerio.desktop.sistema.Janela;
import br.telnerio.desktop.sistema.JanelaTransacao;
import br.telnerio.desktop.sistema.TrabalharComFrame;

import java.util.List;

public class ComplementoTransacao extends JanelaTransacao<ComplementoView> {
   /**
    * The session is taken once, when the class loads, and is passed to every ItemCustomizacaoRN
    * call in this class.
    */
   private static final Sessao SESSAO = Contexto.getInstance().getSessao();
   private Long idItem;
   private GrupoComplemento grupoComplemento;

   public ComplementoTransacao(String nomeJanela, String nomeTransacao, Long idItem, GrupoComplemento grupoComplemento, ComplementoView view) {
      super(nomeJanela, nomeTransacao);
      this.idItem = idItem;
      this.grupoComplemento = grupoComplemento;
      this.setFormPanel(view);
      this.setRegraNegocio(ComplementoRN.getInstance());
   }

   /**
    * The table is reloaded only for SABOR groups. For other types it keeps whatever data source it
    * already had.
    */
   public void setIdBinding(Object id) throws UnicoMensagemUsuarioException {
      super.setIdBinding(id);
      Complemento complemento = (Complemento)this.getObjeto();
      if (this.grupoComplemento.getTipo() == GrupoComplementoTipo.SABOR) {
         List<ItemCustomizacao> listaAtual = ItemCustomizacaoRN.getInstance().buscarCustomizacoesTamanho(this.idItem, complemento.getId(), SESSAO);
         ((ComplementoView)this.getFormPanel()).getTableCustomizacoes().getModelo().setFonteDados(listaAtual);
      }

   }

   /**
    * The group id and type always come from grupoComplemento, replacing any values the form set.
    * For SABOR, overwrite-product is forced to true and the product id to 0 (2 & 5 is 0).
    */
   protected AbstractPojo getObjeto() throws UnicoMensagemUsuarioException {
      Complemento complemento = (Complemento)super.getObjeto();
      complemento.setIdGrupoComplemento(this.grupoComplemento.getId());
      complemento.setTipo(this.grupoComplemento.getTipo());
      if (this.grupoComplemento.getTipo() == GrupoComplementoTipo.SABOR) {
         complemento.setSobrescreverDadosProduto(-(-1) != 0);
         complemento.setIdProduto((long)(2 & 5));
      }

      return complemento;
   }

   protected void verificaGravar() throws UnicoMensagemUsuarioException {
      // The row checks run only in modes 0 and 1 (3 >> 1 is 1). The first row with a null or zero
      // product id, or a null or zero final price, throws before the parent checks run, so nothing
      // is saved.
      if (this.getModo() == 0 || this.getModo() == 3 >> 1) {
         for(ItemCustomizacao iitem : ((ComplementoView)this.getFormPanel()).getTableCustomizacoes().getModelo().getFonteDados()) {
            if (Util.longNullOuZero(iitem.getIdProduto())) {
               throw new UnicoMensagemUsuarioException(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), NfseManagerView.IIiiIiiiiIIii(""));
            }

            if (Util.bigDecimalNullOrZero(iitem.getPrecoFinal())) {
               throw new UnicoMensagemUsuarioException(ConfiguracaoRankingProdutos.IIiiIiiiiIIii(""), NfseManagerView.IIiiIiiiiIIii(""));
            }
         }
      }

      super.verificaGravar();
   }

   protected void depoisGravar() throws UnicoMensagemUsuarioException {
      super.depoisGravar();
      Complemento complemento = (Complemento)this.getObjetoGravado();
      // The same modes as verificaGravar apply here ((3 & 5) is 1). The table's current list is
      // compared and saved against idItem and the id of the object returned by getObjetoGravado.
      if (this.getModo() == 0 || this.getModo() == (3 & 5)) {
         List<ItemCustomizacao> listaAtual = ((ComplementoView)this.getFormPanel()).getTableCustomizacoes().getModelo().getFonteDados();
         ItemCustomizacaoRN.getInstance().compararGravarLista(listaAtual, this.idItem, complemento.getId(), SESSAO);
      }

   }

   protected void sairDepoisGravar() {
      // The parent window is looked up by getIdJanelaPai, and the refresh happens only when it is
      // a GerenciadorCardapioJanela. The parent's own exit step runs in every case.
      Janela janelaTrabalhar = (Janela)TrabalharComFrame.getJanelaTrabalharCom(this.getIdJanelaPai());
      if (janelaTrabalhar instanceof GerenciadorCardapioJanela) {
         ((GerenciadorCardapioJanela)janelaTrabalhar).atualizarComplementos();
      }

      super.sairDepoisGravar();
   }
}
