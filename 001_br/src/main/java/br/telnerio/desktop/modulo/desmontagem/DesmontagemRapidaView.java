/*
 * Builds a quick disassembly form in which the origin product is fixed when the panel is built,
 * and a destination product picked by the user becomes a single DesmontagemItem. The constructor
 * loads the origin's unit, price precision and cost, and can prefill the destination. Origin
 * quantity times unit price gives a rounded total. If the branch treats the origin as manually
 * lot-controlled, quantity typing is disabled and the quantity becomes the sum of the lots chosen
 * in JanelaLote. Each widget is created lazily by its getter, and callers read the outcome through
 * getItemDestino and getLotes.
 */
package br.telnerio.desktop.modulo.desmontagem;

import br.telnerio.commons.core.IconesFactory;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.UnicoPaletaCor;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.Unidademedida;
import br.telnerio.commons.domain.pojo.desmontagem.Desmontagem;
import br.telnerio.commons.domain.pojo.desmontagem.DesmontagemItem;
import br.telnerio.commons.domain.pojo.desmontagem.DesmontagemLote;
import br.telnerio.commons.domain.pojo.enuns.TipoFichaTecnicaDesagregacao;
import br.telnerio.commons.domain.pojo.enuns.TipoMovimento;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.domain.pojo.producao.FichaTecnicaDesagregacao;
import br.telnerio.commons.domain.regranegocio.DesmontagemItemRN;
import br.telnerio.commons.modulo.producao.regranegocio.FichaTecnicaDesagregacaoRN;
import br.telnerio.commons.modulo.produto.regranegocio.LoteRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.UnidademedidaRN;
import br.telnerio.desktop.UnicoButton;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.UnicoTextField;
import br.telnerio.desktop.domain.prompt.UnicoPromptTextFieldProduto;
import br.telnerio.desktop.modulo.notafiscal.ww.FocusAdapterNumberFieldImposto;
import br.telnerio.desktop.modulo.produto.ww.JanelaLote;
import br.telnerio.desktop.modulo.tabelaprecos.painelpreco.ConfiguradorPainelPrecoApp;
import br.telnerio.desktop.util.UtilDesktop;

import java.awt.BorderLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

/**
 * The panel's working state lives in two fields, itemDestino and lotes, which user actions fill;
 * the widgets only feed them.
 */
public class DesmontagemRapidaView extends UnicoFormPanel<Desmontagem> {

	private static final long serialVersionUID = 1L;
	/**
	 * Disabled in its getter, so in the shown code its value comes only from the constructor.
	 */
	private UnicoPromptTextFieldProduto editProdutoOrigem;
	private UnicoPromptTextFieldProduto editProdutoDestino;
	private UnicoTextField editUnidadeMedida;
	private UnicoNumberField editQuantidade;
	private UnicoNumberField editPrecoUnitario;
	private UnicoNumberField editValorTotal;
	private UnicoButton botaoLotes;
	private UnicoTextField editUnidadeMedidaItem;
	private UnicoNumberField editQuantidadeItem;
	/**
	 * Stays null until a destination product passes every check in the prompt listener; each later
	 * valid pick replaces it with a new item.
	 */
	private DesmontagemItem itemDestino;
	/**
	 * Starts as an empty list rather than null, so the emptiness test in habilitaLotes and the
	 * sums in chamaJanelaLote work before any lot window has been opened.
	 */
	private List<DesmontagemLote> lotes = new ArrayList<DesmontagemLote>();
	

	/**
	 * Order matters here: the components are built first, then the origin data is filled in, and
	 * lot handling is decided last, once the origin value is in place.
	 */
	public DesmontagemRapidaView(Long idProduto,Long idFichaTecnica) {
		super();
		
		// Horizontal gap of 20 and vertical gap of 10 pixels between the two framed sections added
		// in initComponents.
		setLayout(new BorderLayout(20,10));
		initComponents();
		// A null or zero product id leaves the form empty, and the ficha id is then ignored as
		// well.
		if(!Util.longNullOuZero(idProduto)){
			getEditProdutoOrigem().setValor(idProduto);
			setDadosProduto(idProduto);
			// The unit price is the origin's cost in the current session, and the field is
			// read-only.
			getEditPrecoUnitario().setValor(DesmontagemItemRN.getInstance().getCustoProduto(Contexto.getInstance().getSessao(), idProduto));
			if(!Util.longNullOuZero(idFichaTecnica)) {
				carregaItensFichaTecnica(idFichaTecnica);
			}
		}
		// Focus goes to quantity, though habilitaLotes may then disable that field for
		// lot-controlled products.
		UtilDesktop.setFocoNoComponente(getEditQuantidade());
		habilitaLotes(getEditProdutoOrigem().getValor());
	}

	/**
	 * Builds one form for the origin (product, description, unit, quantity, price, total, lot
	 * button) and another for the destination (product, description, unit), each wrapped by
	 * getDesmontagemUnicoFormPanel in a titled frame.
	 */
	public void initComponents() {
		UnicoForm form = new UnicoForm();
		form.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), getEditProdutoOrigem(), 18, false);
		form.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), "", getEditProdutoOrigem().getTextDisplay(), 50, false, false);
		form.addFormComponente(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), getEditUnidadeMedida(), 10, false, true);
		form.addFormComponente("", FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), getEditQuantidade(), 15, false);
		form.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), getEditPrecoUnitario(), 15, false);
		form.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), getEditValorTotal(), 15, false, false);
		form.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), getBotaoLotes(), 15, true);
		
		UnicoForm form1 = new UnicoForm();
		form1.addFormComponente(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), getEditProdutoDestino(), 22, false, false);
		form1.addFormComponente(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), "", getEditProdutoDestino().getTextDisplay(), 40, false, false);
		form1.addFormComponente(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), getEditUnidadeMedidaItem(), 8,false, true);
		
		
		// The origin frame gets 8 pixels of padding on top and 5 at the bottom, with none at the
		// sides.
		UnicoFormPanel desmontagemUnicoFormPanel = getDesmontagemUnicoFormPanel(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), form,8,0,5,0);
		
		UnicoFormPanel painlForm = new UnicoFormPanel();
		painlForm.add(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), desmontagemUnicoFormPanel, true);
	
		 
		this.add(painlForm,ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
		
		// The destination frame is indented by 20 pixels on the left and 47 on the right, so its
		// narrower form lines up inside the border layout.
		UnicoFormPanel grupoItemDestino = getDesmontagemUnicoFormPanel(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), form1,8,20,5,47);
		
		
		UnicoFormPanel painlItemInterno= new UnicoFormPanel();
		painlItemInterno.add(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), grupoItemDestino, true);
		
		this.add(painlItemInterno,FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));
	 
		
	}

	/**
	 * Pads the form with an empty border of the given top, left, bottom and right sizes, then puts
	 * it inside a panel framed by criaLinhaTitulo with no extra inner padding.
	 */
	private UnicoFormPanel<Desmontagem> getDesmontagemUnicoFormPanel(String titulo, UnicoForm form,int topF,int leftF,int downF,int rightF) {
		JPanel painel1 = new JPanel(new BorderLayout());
		painel1.setBorder(BorderFactory.createEmptyBorder(topF, leftF, downF, rightF));
		painel1.add(form,ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
		
		UnicoFormPanel<Desmontagem> panel = new UnicoFormPanel<Desmontagem>();
		panel.setBorder(criaLinhaTitulo(titulo, 0,0,0,0));
		panel.add(painel1, true);
		return panel;
	}
	
	public UnicoPromptTextFieldProduto getEditProdutoOrigem() {
		if(editProdutoOrigem == null){
			editProdutoOrigem = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
			editProdutoOrigem.setDica(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));
			editProdutoOrigem.setEnabled(false);
			// When the origin value changes, the unit text is copied and the quantity field's
			// decimal places are set from the unit record; if the unit is not found, 3 places are
			// used.
			editProdutoOrigem.addValorListener(()->{
				Produto produtoOrigem;
				if((produtoOrigem = getEditProdutoOrigem().getValor()) != null){
					this.getEditUnidadeMedida().setValor(produtoOrigem.getUnidadeMedida());
					Unidademedida unidademedida = UnidademedidaRN.getInstance().buscarPorId(produtoOrigem.getIdUnidadeMedida());
					getEditQuantidade().setCasasDecimais(unidademedida != null ? unidademedida.getCasasdecimais() : 3);
				}
			});
		}
		return editProdutoOrigem;
	}

	/**
	 * Opens the lot window only for a non-null product that isUtilizaLote reports as
	 * lot-controlled; otherwise nothing happens.
	 */
	private void verificaLotes(Produto produtoOrigem) {
		if(produtoOrigem != null){
			if(isUtilizaLote(produtoOrigem))
				chamaJanelaLote(produtoOrigem);
		}	
	}

	public UnicoTextField getEditUnidadeMedida() {
		if(editUnidadeMedida == null) {
			editUnidadeMedida = new UnicoTextField(10,ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
			editUnidadeMedida.setEnabled(false);
		}
		return editUnidadeMedida;
	}

	/**
	 * Reads a map of product values and copies one into the unit text, casting another to Integer
	 * as the price field's decimal places, so that map entry must hold an Integer.
	 */
	public void setDadosProduto(Long idProduto) {
		Map valores = ProdutoRN.getInstance().buscarValoresPorID(idProduto, FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""),ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""),
				FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));

		getEditUnidadeMedida().setValor(valores.get(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii("")));
		getEditPrecoUnitario().setCasasDecimais((Integer) valores.get(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii("")));
	}
	
	/**
	 * The given id is passed to ProdutoRN; one returned value prefills the destination product,
	 * and another is cast to Long and used to look up the unit code shown for the item.
	 */
	public void carregaItensFichaTecnica(Long idProduto) {
		Map valores = ProdutoRN.getInstance().buscarValoresPorID(idProduto, ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""),FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));
		getEditProdutoDestino().setValor(valores.get(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii("")));
		Map valoresUnidadeMedida = UnidademedidaRN.getInstance().buscarValoresPorID((Long) valores.get(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii("")), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
		getEditUnidadeMedidaItem().setValor(valoresUnidadeMedida.get(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii("")));
	}

	public UnicoNumberField getEditQuantidade() {
		if(editQuantidade == null) {
			editQuantidade = new UnicoNumberField("",ConfiguradorPainelPrecoApp.IIiiIiiiiIIii("")); 
			editQuantidade.setObrigatorio(true);
			// The smallest accepted quantity is 0.001, which matches the 3 decimal places used as
			// the default.
			editQuantidade.setValorMinimoPermitido(BigDecimal.valueOf(0.001));
			editQuantidade.addFocusListener(new FocusAdapter() {
				@Override
				public void focusLost(FocusEvent e) {
					super.focusLost(e);
					BigDecimal quantidade;
					if((quantidade = getEditQuantidade().getValor())==null)
						quantidade= BigDecimal.ZERO;
					getEditValorTotal().setValor(quantidade.multiply(getEditPrecoUnitario().getValor()).setScale(2,RoundingMode.HALF_EVEN));
				}
			});
		}
		return editQuantidade;
	}
	
	public UnicoButton getBotaoLotes() {
		if(botaoLotes == null){
			botaoLotes = new UnicoButton("",FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""),IconesFactory.Botoes.DETALHAR);
			// Reopens the lot window for the current origin, so the user can change lots already
			// picked.
			botaoLotes.addActionListener(e->verificaLotes(getEditProdutoOrigem().getValor()));
			// Hidden until habilitaLotes finds the origin lot-controlled, and kept out of the tab
			// order.
			botaoLotes.setVisible(false);
			botaoLotes.setFocusable(false);
		}
		return botaoLotes;
	}

	public UnicoNumberField getEditPrecoUnitario() {
		if(editPrecoUnitario == null) {
			editPrecoUnitario = new UnicoNumberField("",ConfiguradorPainelPrecoApp.IIiiIiiiiIIii("")); 
			editPrecoUnitario.setEnabled(false);
		}
		return editPrecoUnitario;
	}
	
	public UnicoPromptTextFieldProduto getEditProdutoDestino() {
		if(editProdutoDestino == null){
			editProdutoDestino = new UnicoPromptTextFieldProduto(TipoRegistroProduto.PRODUTO);
			editProdutoDestino.setDica(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));
			// Required and checked on save, so a record cannot be saved without a destination
			// product.
			editProdutoDestino.setObrigatorio(true);
			editProdutoDestino.setValidaComponenteAoGravar(true);
			// The unit and quantity precision are set first, then the product is rejected with a
			// user message if it is inactive, lot-controlled, serial-numbered or has variations.
			// Only a product passing all four checks reaches confirmaDadosItem, so a rejected pick
			// leaves itemDestino as it was.
			editProdutoDestino.addPromptListener(produto->{
				if(produto != null){
					getEditUnidadeMedidaItem().setValor(produto.getUnidadeMedida());
					Unidademedida unidademedida = UnidademedidaRN.getInstance().buscarPorId(produto.getIdUnidadeMedida());
					getEditQuantidadeItem().setCasasDecimais(unidademedida != null ? unidademedida.getCasasdecimais() : 3);
					
					if(produto.isInativo())
						throw new UnicoMensagemUsuarioException(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
					
					if(produto.isPossuiLote())
						throw new UnicoMensagemUsuarioException(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
					
					if(produto.isNumeroSerie())
						throw new UnicoMensagemUsuarioException(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
					
					if(produto.isPossuiVariacao())
						throw new UnicoMensagemUsuarioException(FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""), ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
					
					confirmaDadosItem();
				}
			});
		}
		return editProdutoDestino;
	}
	
	public UnicoTextField getEditUnidadeMedidaItem() {
		if(editUnidadeMedidaItem == null) {
			editUnidadeMedidaItem = new UnicoTextField(10,ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""));
			editUnidadeMedidaItem.setEnabled(false);
		}
		return editUnidadeMedidaItem;
	}
	
	public UnicoNumberField getEditQuantidadeItem() {
		if(editQuantidadeItem == null)
			editQuantidadeItem = new UnicoNumberField("",FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));
		return editQuantidadeItem;
	}
	
	/**
	 * Rejects a destination equal to the origin, then copies the destination's identity and unit
	 * into a new item, choosing its quantity and price from the origin's disassembly ficha.
	 */
	private void confirmaDadosItem()throws UnicoMensagemUsuarioException {
		Produto produtoDestino = getEditProdutoDestino().getValor();
		Produto produtoOrigem = getEditProdutoOrigem().getValor();
		if(this.editProdutoOrigem.getValor().getId().equals(produtoDestino.getId()))
			throw new UnicoMensagemUsuarioException(ConfiguradorPainelPrecoApp.IIiiIiiiiIIii(""), FocusAdapterNumberFieldImposto.IIiiIiiiiIIii(""));
		
		Unidademedida unidademedida = UnidademedidaRN.getInstance().buscarPorId(produtoDestino.getIdUnidadeMedida());
		
		
		
		itemDestino = new DesmontagemItem();
		itemDestino.setIdProduto(produtoDestino.getId());
		itemDestino.setCodigoProduto(produtoDestino.getCodigo());
		itemDestino.setNomeProduto(produtoDestino.getNome());
		itemDestino.setIdUnidadeMedida(unidademedida.getId());
		itemDestino.setUnidadeMedida(unidademedida.getCodigo());
		// Fetches the origin's disassembly fichas with structure, passing 0 as the second
		// argument.
		final List<FichaTecnicaDesagregacao> fichas = FichaTecnicaDesagregacaoRN.getInstance().buscarListaPorIdProdutoComEstrutura(produtoOrigem.getId(), 0);
		// The QUANTIDADE rule with at least one ficha uses the first ficha's amount as the factor;
		// any other case copies the origin's quantity and unit price unchanged.
		if (produtoOrigem.getTipoFichaTecnicaDesagregacao().equals(TipoFichaTecnicaDesagregacao.QUANTIDADE) && !Util.listNullOrEmpty(fichas)) {
			BigDecimal qtdeBase = fichas.get(0).getQuantidadePercentual();
			// The divide keeps the scale of the price. For example, price 10.00 with factor 4
			// gives a unit price of 2.50, and with factor 3 gives 3.33.
			BigDecimal valorUnitario = getEditPrecoUnitario().getValor().divide(qtdeBase,RoundingMode.HALF_EVEN);
			BigDecimal valorTotal = valorUnitario.multiply(qtdeBase);
			// The origin quantity is multiplied by the factor unless the factor is null or zero.
			// For example, a quantity of 3 with factor 4 gives an item quantity of 12.
			this.itemDestino.setQuantidade(Util.bigDecimalNullOrZero(qtdeBase)? getEditQuantidade().getValor() : getEditQuantidade().getValor().multiply(qtdeBase));
			this.itemDestino.setPrecoUnitario(valorUnitario);
			this.itemDestino.setValorTotal(valorTotal);
			
		} else {
			this.itemDestino.setQuantidade(getEditQuantidade().getValor());
			this.itemDestino.setPrecoUnitario(getEditPrecoUnitario().getValor());
		}
		itemDestino.setGrauCusto(BigDecimal.ONE);
		itemDestino.setCasasDecimaisPreco(produtoDestino.getCasasDecimaisPrecoCusto());
		itemDestino.setCasasDecimaisQuantidade(unidademedida.getCasasdecimais());
		// The total is recomputed for both branches as quantity × unit price, rounded HALF_EVEN to
		// 2 places, replacing any total set above. Continuing the example, 12 × 2.50 = 30.00.
		itemDestino.setValorTotal((itemDestino.getQuantidade().multiply(itemDestino.getPrecoUnitario())).setScale(2,RoundingMode.HALF_EVEN));

	}
	
	public UnicoNumberField getEditValorTotal() {
		if(editValorTotal == null) {
			editValorTotal = new UnicoNumberField("",ConfiguradorPainelPrecoApp.IIiiIiiiiIIii("")); 
			editValorTotal.setEnabled(false);
		}
		return editValorTotal;
	}
	
	/**
	 * For a lot-controlled origin, the lot button is shown and manual quantity entry is turned
	 * off, since quantity must then come from the lots; otherwise the button is hidden and
	 * quantity is editable.
	 */
	public void habilitaLotes(Produto produtoOrigem) {
		if(isUtilizaLote(produtoOrigem)) {
			getBotaoLotes().setVisible(true);
			getEditQuantidade().setEnabled(false);
			// With no lots yet, the window is queued with invokeLater, so it opens after the
			// current event (such as the constructor's caller) finishes instead of inside it.
			if(Util.listNullOrEmpty(lotes))
				SwingUtilities.invokeLater(()->verificaLotes(produtoOrigem));
		}else {
			getBotaoLotes().setVisible(false);
			getEditQuantidade().setEnabled(true);
		}
	}
	
	/**
	 * Lot handling is decided by LoteRN for the current branch, not by the product alone.
	 */
	private boolean isUtilizaLote(Produto produtoOrigem){
		return LoteRN.getInstance().isLoteManual(Contexto.getInstance().getFilial(), produtoOrigem);
	}
	
	/**
	 * Shows the outbound lot window for the user's work stock location, allowing expired lots only
	 * if the branch allows it. The window is seeded with the current lots, and the method then
	 * syncs quantity and total with the chosen lots.
	 */
	private void chamaJanelaLote(Produto produtoOrigem) {
		boolean autorizaLote = Contexto.getInstance().getFilial().isPermitirBaixarLoteVencido();	
		// The lot total before the window is kept so the total price is recomputed only when the
		// lot total changes.
		BigDecimal valorAnterior = !Util.listNullOrEmpty(lotes)? lotes.stream().map(DesmontagemLote::getQuantidade).reduce(BigDecimal.ZERO, BigDecimal::add) : BigDecimal.ZERO;
		JanelaLote<DesmontagemLote> j = new JanelaLote<DesmontagemLote>(DesmontagemLote.class, produtoOrigem, Contexto.getInstance().getUsuario().getIdLocalEstoqueTrabalho(), TipoMovimento.SAIDA, false, lotes, autorizaLote,null,null);
		j.setDadosValidacaoEstoque(null, null);
		j.setVisible(true);
		// A cancelled window keeps the previous lots, so the quantity below is recomputed from the
		// old list.
		if(j.isOk())
			lotes = j.getLotes();
		BigDecimal valorAtual;
		// The quantity becomes the sum of lot quantities; for example, lots of 1.5 and 2 give 3.5,
		// and an empty list gives 0.
		getEditQuantidade().setValor(valorAtual = lotes.stream().map(DesmontagemLote::getQuantidade).reduce(BigDecimal.ZERO, BigDecimal::add));
		getEditQuantidade().validar();
		// Uses compareTo rather than equals, so 3.5 and 3.50 count as unchanged and the total is
		// left alone.
		if(valorAtual.compareTo(valorAnterior) != 0)
			getEditValorTotal().setValor(valorAtual.multiply(getEditPrecoUnitario().getValor()).setScale(2,RoundingMode.HALF_EVEN));
		// After lots are chosen, focus moves to the destination product, the next required field.
		UtilDesktop.setFocoNoComponente(getEditProdutoDestino());
	}
	
	public void setLotes(List<DesmontagemLote> lotes) {
		this.lotes = lotes;
	}

	public List<DesmontagemLote> getLotes() {
		return lotes;
	}

	/**
	 * Builds a gray line frame with inner empty padding and the given title; the four ints go
	 * straight to createEmptyBorder in the order received.
	 */
	private Border criaLinhaTitulo(String titulo, int top, int rigth, int bottom, int left) {
		return BorderFactory.createTitledBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(UnicoPaletaCor.GRAY.getCor()), BorderFactory.createEmptyBorder(top,rigth,bottom,left)), titulo);
	}

	public DesmontagemItem getItemDestino() {
		return itemDestino;
	}


	public void setItemDestino(DesmontagemItem itemDestino) {
		this.itemDestino = itemDestino;
	}
	
}
