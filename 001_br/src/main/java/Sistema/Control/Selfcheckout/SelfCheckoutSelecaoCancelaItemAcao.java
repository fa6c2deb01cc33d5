/*
 * A self-checkout screen where the customer chooses a sold item to cancel, either by reading a
 * product code or by picking a row in the operator panel. `executa` builds the menu and opens the
 * input. Codes then arrive in `trataEntradaDados` and menu keys arrive in `trataRequisicaoFuncao`.
 * Items tied to a document are refused with a message. A typed code leads to a confirmation dialog
 * and then to `SelfCheckoutCancelaItemAcao`, directly or through `SelfCheckoutSupervisorAcao`. A
 * panel selection goes to `SelfCheckoutConfirmaCancelamentoItemAcao`. The fields `produto` and
 * `detalheItem` carry the chosen item from input handling to cancellation.
 */
package Sistema.Control.Selfcheckout;

import Sistema.Model.DetalheItem;
import Sistema.Model.ProdutoPdv;
import Sistema.Periferico.PosteSinalizador.PosteSinalizador;
import Sistema.RN.Operacao.ItemUtil;
import Sistema.RN.RegistroExtratoFechamentoPdv;
import Sistema.Tef.Tef;
import Sistema.View.PainelVenda;
import Sistema.View.SelfCheckout.PosteAjudaView;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.enuns.MarcadorNarracao;
import br.telnerio.commons.domain.pojo.enuns.MensagemNarracao;
import br.telnerio.commons.domain.pojo.enuns.TipoKit;

import lombok.SneakyThrows;

/**
 * `interromperAcao` has no body, so on interruption this action leaves the screen and panel as
 * they are.
 */
public class SelfCheckoutSelecaoCancelaItemAcao extends AbstractSelfCheckoutAcao implements TimeoutAcao {
    
     /**
      * Menu option ids passed to `habilitaOpcao` and matched in `trataRequisicaoFuncao`. They must
      * stay distinct, or one key would trigger another key's branch.
      */
     private static final int AJUDA = 1;
     private static final int PARA_BAIXO = 2;
     private static final int PARA_CIMA = 3; 
     private static final int VOLTAR = 4;
     private static final int CANCELAR_ITEM = 5;
     
    /**
     * Resolved when the action is instantiated, so `getPC()` must already hold the sale panel at
     * that point.
     */
    private PainelVenda painelOperador = getPC().getPainelVenda().getPainelOperador();
    /**
     * Set by the last accepted input and read later by `cancelarItem`, which expects both to refer
     * to the same item.
     */
    private ProdutoPdv produto; 
    private DetalheItem detalheItem;
    
     @Override
     public void executa() {
         getPC().getLog().escreve(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""), getClass().getSimpleName());
         getPC().getPainelMenu().iniciaMenu();
         // The third argument keeps help enabled only while the signal post reports it is
         // initialized.
         getPC().getPainelMenu().habilitaOpcao(AJUDA, Tef.IIiiIiiIIiIi(""), PosteSinalizador.getInstance().isInicializado());
         getPC().getPainelMenu().habilitaOpcao(PARA_BAIXO, RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""));
         getPC().getPainelMenu().habilitaOpcao(PARA_CIMA, Tef.IIiiIiiIIiIi(""));
         getPC().getPainelMenu().habilitaOpcao(VOLTAR, RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""));
         getPC().getPainelMenu().habilitaOpcaoEspecial(CANCELAR_ITEM, Tef.IIiiIiiIIiIi(""));
         getPC().setaAreaDisplay(painelOperador);
         setupPainelSelecaoCancelaItem();
         // Runs after `setupPainelSelecaoCancelaItem` so the selection is placed on a panel that
         // is already filled.
         painelOperador.posicionaSelecao();
         leitura();
     }
     
     /**
      * Re-arms the alphanumeric read with a second argument of 30. Each rejected code in
      * `trataEntradaDados` calls it so the customer can scan again.
      */
     private void leitura(){
         getPC().getPainelEntradaSaida().leituraAlfanumerica("", 30);
     }

    @Override
    public void trataEntradaDados(String codigo) {
        // Stops any narration still playing before new feedback is given.
        this.getNarrador().interromper();

        produto = ProdutoPdv.getProduto(codigo, getPC());
        if (produto == null) {  
            this.getNarrador()
                    .exibirMensagem(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""), MensagemNarracao.PRODUTO_CODIGO_NAO_ENCONTRADO, MarcadorNarracao.CODIGO, codigo);
            leitura();
            return;
        }
        
        // Looks up by the product's own code rather than the raw input, so any code that
        // `getProduto` resolves finds the same sale items.
        this.detalheItem = getItem(produto.getCodigo());
        if (this.detalheItem == null) {
            this.getNarrador().exibirMensagem(Tef.IIiiIiiIIiIi(""), MensagemNarracao.ITEM_NAO_ENCONTRADO_CANCELAMENTO);
            leitura();
            return;
        }
        
        // `getItem` may still return a document item when it is the only match, so the check is
        // repeated here.
        if (this.isItemDocumento(detalheItem)) {
            this.exibirMensagemItemDocumento();
            this.leitura();
            return;
        }
        
        // Reached only when the product exists, an item matched, and that item is not a document
        // item.
        this.cancelarItem();
    }
    
    // Prefers the most recent item of the product that is not tied to a document
    @SneakyThrows
    private DetalheItem getItem(String produto) {
        // Selects items of the given product within the current operation, filtered by a column
        // equal to 0 and ordered by one column.
        final USelect select = new USelect(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""));
        select.add(new ColunaSQL(Tef.IIiiIiiIIiIi("")));
        select.add(new Referencia(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi("")));
        select.add(new Referencia(Tef.IIiiIiiIIiIi("")));
        select.add(new Referencia(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi("")));
        select.add(new Condicao(Tef.IIiiIiiIIiIi(""), Operador.IGUAL, produto));
        select.add(new Condicao(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""), Operador.IGUAL, getPC().getOperacaoContexto().getOperacao().getId()));
        select.add(new Condicao(Tef.IIiiIiiIIiIi(""), Operador.IGUAL, 0));
        select.add(new Ordem(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi("")));
        DetalheItem itemDocumento = null;
        DetalheItem itemNormal = null;
        try(final Sql q = new Sql(select)) {
            q.executaQuery();
            // Stops at the first non-document row and keeps the first document row as a fallback.
            // Rows A (document), B (normal) return B. Rows A, C (both document) return A. No rows
            // return null.
            while (itemNormal == null && q.next()) {
                final DetalheItem detalhe = ItemUtil.getInstance().getItem(q.getLong(Tef.IIiiIiiIIiIi("")), false);
                if (this.isItemDocumento(detalhe) == false) {
                    itemNormal = detalhe;
                }
                else if (itemDocumento == null) {
                    itemDocumento = detalhe;
                }
            }
        }
        if (itemNormal != null) {
            return itemNormal;
        }
        return itemDocumento;
    }
    
    @Override
    public void trataRequisicaoFuncao(int idFuncao) {
        // Ids that match no branch are ignored.
        if (idFuncao == AJUDA) {
            new PosteAjudaView().setVisible(true);
            return;
        }
        
        if (idFuncao == PARA_CIMA) {
            painelOperador.moveCupomParaCima();
            return;
        }
        if (idFuncao == PARA_BAIXO) {
            painelOperador.moveCupomParaBaixo();
            return;
        }
        
        if (idFuncao == CANCELAR_ITEM) {
            this.getNarrador().interromper();
            this.cancelarItemSelecionado();
            return;
        }
        
        if (idFuncao == SelfCheckoutSelecaoCancelaItemAcao.VOLTAR) {
            this.getNarrador().interromper();
            // Returns to the sale screen, so no item is cancelled.
            getPC().executaAcao(new SelfCheckoutVendaAcao());        
        }
    }

    /**
     * With no row selected nothing happens. Otherwise control passes to the confirmation action
     * with this action as its first argument, and the dialog and configuration check in
     * `cancelarItem` are not used.
     */
    private void cancelarItemSelecionado() {
        Long idItemSelecinado = this.painelOperador.getIdItemSelecinado();
        if (idItemSelecinado != null) {
            this.detalheItem = ItemUtil.getInstance().getItem(idItemSelecinado, false);
            if (this.isItemDocumento(detalheItem)) {
                this.exibirMensagemItemDocumento();
                return;
            }            
            // Keeps `produto` in step with the item taken from the panel.
            this.produto = detalheItem.getProduto();
            getPC().executaAcao(new SelfCheckoutConfirmaCancelamentoItemAcao(this, detalheItem));
        }                
    }
    
    private void cancelarItem() {
        // Joins the vendable code, a separator text and the product name. The same description is
        // used in the confirmation prompt and the supervisor message.
        String descricao = String.join("", produto.getCodigoVendavel(getPC()), RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""), detalheItem.getItem().getNomeProduto());
        this.getNarrador().narrarSempre(MensagemNarracao.DESEJA_CANCELAR_ITEM);
        boolean confirma = getPC().confirma(Tef.IIiiIiiIIiIi(""), RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""), this.getNarrador().getTextoPuro(
          this.getNarrador().getTexto(MensagemNarracao.DESEJA_CANCELAR_ITEM, MarcadorNarracao.PRODUTO, descricao)));
        // Narration is stopped whether the customer confirmed or not.
        this.getNarrador().interromper();
        if (confirma == false) {
            return;
        }
        
        // Cancellation requires supervisor approval
        if (getPC().getConfiguracao().getInt(Tef.IIiiIiiIIiIi("")) == 1) {
            this.getNarrador().narrar(new MensagemNarracao[] {MensagemNarracao.CANCELAMENTO_PRODUTO, MensagemNarracao.AGUARDE_SUPERVISOR});
            // The supervisor action receives the cancel action and a new selection action, so this
            // instance and its fields are not reused.
            getPC().executaAcao(new SelfCheckoutSupervisorAcao(this.getNarrador().getTextoPuro(
              this.getNarrador().getTexto(MensagemNarracao.CANCELAMENTO_PRODUTO, MarcadorNarracao.PRODUTO, descricao)),
              new SelfCheckoutCancelaItemAcao(detalheItem), new SelfCheckoutSelecaoCancelaItemAcao()));
            return;
        }
            
        getPC().executaAcao(new SelfCheckoutCancelaItemAcao(detalheItem));
    }

    /**
     * A null detail is treated as not being a document item. A non-empty DAV number returns true
     * at once.
     */
    private boolean isItemDocumento(DetalheItem detalhe) {
        if (detalhe == null) {
            return false;
        }

        final Item item = detalhe.getItem();
        if (Util.stringNullOrEmpty(item.getNumeroDav()) == false) {
            return true;
        }

        // Short-circuits so the database query runs only for kit parents. Any other kit type
        // without a DAV number returns false.
        return (TipoKit.KIT_PAI.equals(item.getKit())
          && this.isKitPaiComComponentesDocumento(item));
    }
    
    @SneakyThrows
    private boolean isKitPaiComComponentesDocumento(Item kitPai) {
        // Looks for a component row of this kit parent in the same operation, matching the
        // parent's product, with one column not empty and another equal to 0.
        final USelect select = new USelect(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""));
        select.add(new ColunaSQL(Tef.IIiiIiiIIiIi("")));
        select.add(new Referencia(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi("")));
        select.add(new Referencia(Tef.IIiiIiiIIiIi("")));
        select.add(new Referencia(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi("")));
        select.add(new Referencia(Tef.IIiiIiiIIiIi("")));
        select.add(new Referencia(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi("")));
        select.add(new Condicao(Tef.IIiiIiiIIiIi(""), Operador.IGUAL, kitPai.getIdOperacao()));
        select.add(new Condicao(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""), Operador.IGUAL, TipoKit.KIT_COMPONENTE.getId().intValue()));
        select.add(new Condicao(Tef.IIiiIiiIIiIi(""), Operador.IGUAL, kitPai.getProduto()));
        select.add(new Condicao(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""), Operador.DIFERENTE, ""));
        select.add(new Condicao(Tef.IIiiIiiIIiIi(""), Operador.IGUAL, 0));
        // Only existence matters, so one row is enough and `next()` gives the answer directly.
        select.setLimit(1);
        try (final Sql q = new Sql(select)) {
            q.executaQuery();
            return q.next();
        }
    }
    
    /**
     * Both refusal paths, typed code and panel selection, show this same message.
     */
    private void exibirMensagemItemDocumento() {
        getPC().exibeMensagem(RegistroExtratoFechamentoPdv.IIiiIiiIIiIi(""),
          Tef.IIiiIiiIIiIi(""));
    }

    @Override
    public void interromperAcao() {
    }
    
}
