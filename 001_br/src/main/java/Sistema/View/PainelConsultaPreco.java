/*
 * Shows a product's price lookup on a point-of-sale screen. escreveProduto fills read-only fields
 * for a product and, depending on flags, its stock balances, a kit promotion slogan and a table of
 * price tiers. The scale pushes readings into setPeso, which shows the weight and the total.
 * Configuration and license flags are read once in the constructor and decide which fields appear.
 * The tier table reads listaProdutoPautaPreco directly through an inner model, so the list must be
 * rebuilt before fireTableDataChanged. Each tier price comes from reloading the product with that
 * tier set in the shared operation context, which is restored afterward.
 */
package Sistema.View;

import Sistema.Componentes.FormPanelSimples;
import Sistema.Componentes.Label;
import Sistema.Componentes.RoundedPanel;
import Sistema.Componentes.Scroll;
import Sistema.Componentes.Tabela;
import Sistema.Componentes.TextAreaDisplay;
import Sistema.Componentes.TextDisplay;
import Sistema.Control.PdvControl;
import Sistema.Model.ControlePdv;
import Sistema.Model.ProdutoPdv;
import Sistema.Model.PromocaoKit;
import Sistema.Periferico.Balanca.BalancaWrapper;
import Sistema.RN.ControladorReducaoZPdv;
import Sistema.RN.EstoqueUtil;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.RN.Promocoes.Combinacao.CarregaPromocaoKit;
import Sistema.RN.VendaManual;
import Sistema.Util.FontePdv;
import Sistema.Util.UIUtil;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.periferico.balanca.UnicoBalancaListener;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.FamiliaProduto;
import br.telnerio.commons.domain.pojo.FamiliaProdutoPautaPreco;
import br.telnerio.commons.domain.pojo.ProdutoPautaPreco;
import br.telnerio.commons.domain.pojo.Variacao;
import br.telnerio.commons.domain.pojo.enuns.EnumFormaBloqueioEstoque;
import br.telnerio.commons.domain.regranegocio.FamiliaProdutoPautaPrecoRN;
import br.telnerio.commons.domain.regranegocio.PautaPreco;
import br.telnerio.commons.domain.regranegocio.ProdutoPautaPrecoRN;
import br.telnerio.commons.domain.regranegocio.SloganPromocaoKit;
import br.telnerio.commons.modulo.produto.regranegocio.FamiliaProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.VariacaoRN;
import br.telnerio.desktop.BigDecimalCellRenderer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.Function;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

import evdemex.AparenciaEvdeMex;
import evdemex.dto.pdv.SaldoEstoqueRequest;

/**
 * Acts as the scale's listener, so weight readings arrive through setPeso, logar and erro as well
 * as through the public escreveProduto call.
 */
public class PainelConsultaPreco extends RoundedPanel implements UnicoBalancaListener {

    /**
     * Shared controller that gives access to the session, configuration, operation context, log
     * and message panel.
     */
    private static final PdvControl PC = PdvControl.getPdvControl();
    
    /**
     * These flags are fixed at construction, so configuration changes take effect only on a new
     * panel.
     */
    private boolean exibeSaldoEstoque;
    private boolean todoProdutoBalancaPesavel;
    private boolean identificaPautaPreco;
    private boolean pautaPrecoCadastro;
    
    /**
     * Package-private and read by the table's resize listener to choose column proportions and
     * whether the quantity column is shown.
     */
    boolean atacarejo;

    /**
     * Last product shown. It is null until the first escreveProduto call, and setPeso ignores
     * readings while it is null.
     */
    private transient ProdutoPdv produto;
    /**
     * Rows of the tier table. The model reads this same list, and escreveProduto clears and
     * refills it for each product.
     */
    private List<ProdutoPautaPreco> listaProdutoPautaPreco = new ArrayList<>();
    
    private JTextField textCodigo;
    private JTextField textNome;
    private JTextField textNomePdv;
    private JTextField textEndereco;
    private JTextField textEstoque;
    private JTextField textPeso;
    private JTextField textPreco;
    private JTextField textPrecoPeso;
    private JTextField textSaldoPrevisto;
    private JTextField textTributacao;
    private JTextField textUnidade;
    private JTextField textVariacao;
    private JTextArea textPromocaoCombo;
    private JScrollPane scrollProdutoPautaPreco;
    
    /**
     * Tier table built in initComponents. Its model is a ProdutoPautaPrecoModelo, which
     * escreveProduto casts to in order to fire refreshes.
     */
    Tabela tabelaProdutoPautapreco;
    private FormPanelSimples formPanel;

    /**
     * Reads the flags, builds the components, sets the initial visibility and then attaches to the
     * scale.
     */
    public PainelConsultaPreco(BalancaWrapper balanca) {
        super();
        // Atacarejo needs the licensed feature active and the current filial not set to disable
        // it.
        this.atacarejo = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ATACAREJO) && !PC.getSessao().getFilial().isDesabilitarAtacarejo();
        this.pautaPrecoCadastro = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO);
        // Each of these three flags is true only when its configuration integer equals 1. Any
        // other value, including 0, leaves it false.
        this.exibeSaldoEstoque = PC.getConfiguracao().getInt(ControlePdv.IIiiIiiIIiIi("")) == 1;
        this.todoProdutoBalancaPesavel = PC.getConfiguracao().getInt(ControlePdv.IIiiIiiIIiIi("")) == 1;
        this.identificaPautaPreco = PC.getConfiguracao().getInt(ControlePdv.IIiiIiiIIiIi("")) == 1;
        // Must run before the visibility calls below, because they refer to fields that
        // initComponents creates.
        initComponents();
        // When price tiers are identified, the single price field is hidden and the prices appear
        // in the tier table instead.
        formPanel.setVisibleComponent(textPreco, !identificaPautaPreco);
        formPanel.setVisibleComponent(textEstoque, exibeSaldoEstoque);
        formPanel.setVisibleComponent(textSaldoPrevisto, exibeSaldoEstoque);
        // The weight, variation and address fields start hidden, and escreveProduto shows them per
        // product.
        formPanel.setVisibleComponent(textPrecoPeso, false);
        formPanel.setVisibleComponent(textPeso, false);
        formPanel.setVisibleComponent(textVariacao, false);
        formPanel.setVisibleComponent(textEndereco, false);
        // 1 < 0 is false, so the promotion area stays hidden until escrevePromocaoCombo finds a
        // slogan.
        formPanel.setVisibleComponent(textPromocaoCombo, 1 < 0);
        // 1 > 2 is false, so the tier table is hidden until escreveProduto fills it.
        scrollProdutoPautaPreco.setVisible(1 > 2);
        // Registered last, so a reading that arrives at once finds textPeso and textPrecoPeso
        // already built.
        balanca.setListener(this);
    }
    
    /**
     * Looks up a kit promotion by product code and family, and shows its slogan only when one
     * exists and is non-empty.
     */
    private void escrevePromocaoCombo(ProdutoPdv produto) {
        PromocaoKit kit = new CarregaPromocaoKit().getPromocao(produto.getCodigo(), "", produto.getFamilia());

        // Hidden first, so a slogan from the previously shown product does not stay on screen when
        // this one has none.
        formPanel.setVisibleComponent(textPromocaoCombo, 0 > 1);

        if (kit != null) {
            // The slogan is built from the kit id, the product unit and the original price, for
            // the session's filial.
            String slogan = new SloganPromocaoKit(PC.getSessao().getIdFilial()).getSlogan(kit.getId(), produto.getUnidade(), produto.getPrecoOriginal());
            if (!slogan.isEmpty()) {
   				textPromocaoCombo.setText(slogan);
   				formPanel.setVisibleComponent(textPromocaoCombo, 1 > 0);
            }
        }
    }
    
    /**
     * Main entry point. It stores the product and refreshes every field, promotion and tier row
     * for it.
     */
    public void escreveProduto(ProdutoPdv produto) {
        this.produto = produto;
        textCodigo.setText(produto.getCodigo());
        textNome.setText(produto.getNome());
        textNomePdv.setText(produto.getNomePdv());
        textUnidade.setText(produto.getUnidade());
        textTributacao.setText(produto.getTributacao().getTributacaoIcms());
        // Shows the tier price without the discount, formatted with the product's own number of
        // price decimals.
        textPreco.setText(formataValor(produto.getPrecoPautaSemComDesconto(), produto.getCasasDecimaisPreco()));
        textEndereco.setText(produto.getEndereco());
        // The address row appears only for products with a non-empty address.
        formPanel.setVisibleComponent(textEndereco, !Util.stringNullOrEmpty(produto.getEndereco()));

        // The weight fields show for weighable products, or for every product when the
        // configuration treats all scale products as weighable.
        boolean exibePesoETotalPeso = produto.isPesavel() || todoProdutoBalancaPesavel;

        if(exibePesoETotalPeso) {
        	// The weight and total are reset to zero for each new product until the scale sends a
        	// reading.
        	textPeso.setText(formataValor(BigDecimal.ZERO, 3));
        	textPrecoPeso.setText(formataValor(BigDecimal.ZERO, 2));
        }
        formPanel.setVisibleComponent(textPeso, exibePesoETotalPeso);
        formPanel.setVisibleComponent(textPrecoPeso, exibePesoETotalPeso);
        // A variation code of 0 means no variation. Otherwise the description is shown only if the
        // lookup finds that variation.
        if(produto.getVariacao()!=0){
        	Variacao variacao = VariacaoRN.getInstance().buscaVariacaoPorCodigoProdutoCodigo(produto.getCodigo(), produto.getVariacao());
        	if(variacao!=null){
        		formPanel.setVisibleComponent(textVariacao, 1 < 2);
        		textVariacao.setText(variacao.getDescricao());
        	}else{
           		formPanel.setVisibleComponent(textVariacao, 1 > 2);        		
        	}
        }else{
       		formPanel.setVisibleComponent(textVariacao, 1 < 0);        		
        	
        }
        // Stock is queried only when the balance fields were enabled in the constructor.
        if (exibeSaldoEstoque) {
            exibeSaldoEstoqueProduto();
        }
        escrevePromocaoCombo(produto);
        
        // The tier table is rebuilt only when tiers are identified or atacarejo is active.
        // Otherwise it keeps its previous state.
        if(identificaPautaPreco || atacarejo){
            
            // Cleared first so the rows of the previous product do not accumulate.
            listaProdutoPautaPreco.clear();
            
            // The first row has no idPauta, so adicionarPautasPreco prices it with the context set
            // to "not identified".
            ProdutoPautaPreco pPautaPreco = new ProdutoPautaPreco();
            
            pPautaPreco.setNomePauta(ControlePdv.IIiiIiiIIiIi(""));
            pPautaPreco.setPreco(produto.getPrecoPautaSemComDesconto());
            
            listaProdutoPautaPreco.add(pPautaPreco);
            
            adicionarPautasPreco(produto);
            
            ((ProdutoPautaPrecoModelo)tabelaProdutoPautapreco.getModel()).fireTableDataChanged();
            
            // Shown only after the model has been told about the new rows.
            scrollProdutoPautaPreco.setVisible(true);
        }
    }
    
    /*
     * Método responsável por popular a lista com opções  
     * de pauta de preço 
     * */
    private void adicionarPautasPreco(final ProdutoPdv produto) {
        
        // Collects the tiers, then replaces every row's price, including the base row, by
        // reloading the product under that tier. Registered tiers are used when the license
        // feature is active. Otherwise the product's own four tier fields are used, but only when
        // the conversion factor equals exactly one (compareTo, so 1.000 also counts).
        if (pautaPrecoCadastro) {
            adicionarPautasCadastradas(produto);
        } else if(produto.getFatorConversao().compareTo(BigDecimal.ONE) == 0) {
            adicionarPautasProduto(produto);
        }
        
        // The current context tier is saved because the loop below changes it for each row.
        final Long pautaPrecos = PC.getOperacaoContexto().getPautaPrecos();
        
        for (ProdutoPautaPreco pProdutoPautaPreco : listaProdutoPautaPreco) {
            
            final BigDecimal precoOriginal;
            final ProdutoPdv produtoCompleto;
            
            // o preço de cada pauta é obtido consultando o produto com a pauta ativa no contexto
            if (pProdutoPautaPreco.getIdPauta() == null) {
                // With no idPauta, the product is reloaded with the tier marked "not identified"
                // and gets its default price.
                PC.getOperacaoContexto().setPautaPrecos(OperacaoContexto.PAUTA_PRECOS_NAO_IDENTIFICADA);
                produtoCompleto = ProdutoPdv.getProduto(produto.getCodigo(), produto.getProdUnico(), produto.getEmbalagem());
            } else {
                // ProdutoPdv.getProduto reads the tier from the shared context, so the context is
                // set before each lookup.
                PC.getOperacaoContexto().setPautaPrecos(pProdutoPautaPreco.getIdPauta());
                produtoCompleto = ProdutoPdv.getProduto(produto.getCodigo(), produto.getProdUnico(), produto.getEmbalagem());
            }
            
            // The discounted price of the reloaded product overwrites whatever price the row held.
            precoOriginal = produtoCompleto.getPrecoComDesconto();

            BigDecimal pPrecoPauta = precoOriginal;
            BigDecimal pQuantidade = pProdutoPautaPreco.getQuantidade();
            
            // A missing price or quantity becomes zero, so the setScale calls below always have a
            // value.
            pPrecoPauta = pPrecoPauta == null ? BigDecimal.ZERO : pPrecoPauta;
            pQuantidade = pQuantidade == null ? BigDecimal.ZERO : pQuantidade;
            
            // Values are truncated, not rounded. A price of 12.349 with 2 price decimals becomes
            // 12.34.
            pPrecoPauta = pPrecoPauta.setScale(produto.getCasasDecimaisPreco(), BigDecimal.ROUND_DOWN);
            pQuantidade = pQuantidade.setScale(produto.getCasasDecimaisUnidade(), BigDecimal.ROUND_DOWN);
            
            pProdutoPautaPreco.setPreco(pPrecoPauta);
            pProdutoPautaPreco.setQuantidade(pQuantidade);
            
            
        }
        // Restores the tier saved before the loop, so the sale in progress keeps its own tier.
        PC.getOperacaoContexto().setPautaPrecos(pautaPrecos);
    }
    
    /**
     * Loads the tiers registered for this product and filial, filling a zero quantity from the
     * family's tier with the same idPauta.
     */
    private void adicionarPautasCadastradas(final ProdutoPdv produto) {
        
        final List<FamiliaProdutoPautaPreco> pautasFamilia = FamiliaProdutoPautaPrecoRN.getInstance().buscarListaPorIdFamilia(produto.getIdFamilial());
        final List<ProdutoPautaPreco> pautasProduto = ProdutoPautaPrecoRN.getInstance().buscarListaPorIdProdutoFilialParaPDV(produto.getId(), PC.getSessao().getFilial().getId());
        
        for (ProdutoPautaPreco pautaProduto : pautasProduto) {
            
            // Rows are left as they are when the family has no tiers or the product already has a
            // non-zero quantity.
            if (pautasFamilia.isEmpty() || pautaProduto.getQuantidade().compareTo(BigDecimal.ZERO) != 0) {
                continue;
            }
            
            // Example: a product tier with id 2 and quantity 0, and a family tier with id 2 and
            // quantity 6, gives the product row quantity 6.
            final FamiliaProdutoPautaPreco pautaFamilia = pautasFamilia.stream().filter(p -> p.getIdPauta().equals(pautaProduto.getIdPauta())).findFirst().orElse(null);
            
            if (pautaFamilia != null) {
                pautaProduto.setQuantidade(pautaFamilia.getQuantidade());
            }
        }
        
        // Every product tier is appended, whether or not a family match was found.
        getListaProdutoPautaPreco().addAll(pautasProduto);
    }
    
    
    /**
     * Builds rows from the product's four fixed tier fields, for the tiers active for this PDV
     * session.
     */
    private void adicionarPautasProduto(final ProdutoPdv produto) {
        
        ProdutoPautaPreco lProdutoPautaPreco = null;
        
        // The family can be null, and getQuantidadePauta then falls back to zero.
        final FamiliaProduto pFamilia = FamiliaProdutoRN.getInstance().buscarPorId(produto.getIdFamilial());

        Iterator<PautaPreco> iterator =
                PautaPreco.getInstance().getPautasAtivadasParaOPDV(PC.getSessao()).iterator();
        while (iterator.hasNext()) {
            BigDecimal valorAuxPauta;
            BigDecimal quantidadePauta;
            PautaPreco pautaPreco = iterator.next();

            // Tier ids 1 to 4 map to the matching product price and quantity getters.
            if (pautaPreco.getId().longValue() == 1) {
                valorAuxPauta = produto.getPrecoPauta1();
                quantidadePauta = getQuantidadePauta(produto.getQuantidadePauta1(), pFamilia, FamiliaProduto::getQuantidadePauta1);
            } else if (pautaPreco.getId().longValue() == 2) {
                valorAuxPauta = produto.getPrecoPauta2();
                quantidadePauta = getQuantidadePauta(produto.getQuantidadePauta2(), pFamilia, FamiliaProduto::getQuantidadePauta2);
            } else if (pautaPreco.getId().longValue() == 3) {
                valorAuxPauta = produto.getPrecoPauta3();
                quantidadePauta = getQuantidadePauta(produto.getQuantidadePauta3(), pFamilia, FamiliaProduto::getQuantidadePauta3);
            } else if (pautaPreco.getId().longValue() == 4) {
                valorAuxPauta = produto.getPrecoPauta4();
                quantidadePauta = getQuantidadePauta(produto.getQuantidadePauta4(), pFamilia, FamiliaProduto::getQuantidadePauta4);
            } else {
                // Active tiers with any other id have no product field and produce no row.
                continue;
            }

            lProdutoPautaPreco = new ProdutoPautaPreco();
            lProdutoPautaPreco.setNomePauta(pautaPreco.getNome());
            lProdutoPautaPreco.setPreco(valorAuxPauta);
            lProdutoPautaPreco.setQuantidade(quantidadePauta);
            lProdutoPautaPreco.setIdPauta(pautaPreco.getId());

            listaProdutoPautaPreco.add(lProdutoPautaPreco);
        }
    }
    
    /**
     * Picks the tier quantity. A positive product quantity wins, otherwise the family's value from
     * the getter f is used, otherwise zero. Example: product 0 and family 12 gives 12. Product 0
     * with no family gives 0.
     */
    private BigDecimal getQuantidadePauta(final BigDecimal produto,
            final FamiliaProduto familia,
            final Function<FamiliaProduto, BigDecimal> f) {
        
        if (produto.compareTo(BigDecimal.ZERO) > 0) {
            return produto;
        } else if (familia != null) {
            return f.apply(familia);
        } else {
            return BigDecimal.ZERO;
        }
    }
    
    /**
     * Fills the current and projected stock fields for this.produto, so escreveProduto must set
     * the field first.
     */
    private void exibeSaldoEstoqueProduto() {
        SaldoEstoqueRequest filtro = new SaldoEstoqueRequest();
        filtro.setCodigoProduto(this.produto.getCodigo());
        filtro.setVariacao(this.produto.getVariacao());
        // When this configuration integer is 0, the query is limited to the session's filial and
        // the user's stock location. Otherwise only the code and variation filter it.
        if (PC.getConfiguracao().getInt(ControlePdv.IIiiIiiIIiIi(""))==0) {
            filtro.setIdFilial(PC.getSessao().getIdFilial());
            filtro.setIdLocalEstoque(PC.getUsuario().getIdLocalEstoque());
        }
        // Both balances use the same filter, once for the current balance and once for the
        // projected one.
        BigDecimal saldoAtual = EstoqueUtil.getInstance().getSaldo(EnumFormaBloqueioEstoque.POR_SALDO_ATUAL, filtro);
        BigDecimal saldoPrevisto = EstoqueUtil.getInstance().getSaldo(EnumFormaBloqueioEstoque.POR_SALDO_PREVISTO, filtro);
        if ((saldoAtual != null) && (saldoPrevisto != null)) {
            // For packs with a factor above one, balances are shown in packs.
            if (this.produto.getFatorConversao().compareTo(BigDecimal.ONE) > 0) {
                // This divide overload takes a rounding mode, and 3 is ROUND_FLOOR. The quotient
                // keeps the balance's scale, so a balance of 25 with a factor of 12 shows 2.
                saldoAtual = saldoAtual.divide(this.produto.getFatorConversao(), 3);
                saldoPrevisto = saldoPrevisto.divide(this.produto.getFatorConversao(), 3);
            }
            textEstoque.setText(Util.formataNumero(saldoAtual, 0));
            textSaldoPrevisto.setText(Util.formataNumero(saldoPrevisto, 0));
            // For a product that has active variations but none chosen (code 0), a per-filial
            // balance window is also opened.
            if (VariacaoRN.getInstance().isProdutoPossuiVariacaoAtiva(produto.getId()) && produto.getVariacao() == 0) {

                try {
                    SaldoEstoqueFilialView saldoEstoqueFilial = new SaldoEstoqueFilialView();
                    saldoEstoqueFilial.carregar(produto.getId());
                    saldoEstoqueFilial.setVisible(true);
                } catch (UnicoMensagemUsuarioException ex) {
                    // Errors meant for the user are shown through the controller instead of
                    // propagating.
                    PC.exibeMensagem(ex);
                }
            }
        } else {
            // If either balance is null, both fields get the same fixed text instead of numbers.
            textEstoque.setText(ControlePdv.IIiiIiiIIiIi(""));
            textSaldoPrevisto.setText(ControlePdv.IIiiIiiIIiIi(""));
        }
    }

    public ProdutoPdv getProduto() {
        return produto;
    }

    /**
     * Formats a value with a pattern chosen by the number of decimals: one case for 0, one for 3
     * and a shared one for any other count.
     */
    private String formataValor(BigDecimal valor, int casasDecimais) {
        String mascara = null;

        switch (casasDecimais) {
        case 0:
            mascara = ControlePdv.IIiiIiiIIiIi("");
            break;

        case 3:
            mascara = ControlePdv.IIiiIiiIIiIi("");
            break;

        default:
            mascara = ControlePdv.IIiiIiiIIiIi("");
            break;
        }

        DecimalFormat formatacao = new DecimalFormat();
        formatacao.applyPattern(mascara);

        // The formatted text goes through Util.padr with the decimal count before it is returned.
        return Util.padr(formatacao.format(valor), casasDecimais);
    }

    /**
     * Builds every field, label, the tier table and the layout. It runs once, from the
     * constructor.
     */
    private void initComponents() {
        // Each comparison passed to TextDisplay evaluates to true, the same as the literal true
        // used for some fields.
        textCodigo = new TextDisplay(1 < 2);
        textNome = new TextDisplay(1 < 2);
        textNomePdv = new TextDisplay(true);
        textEndereco = new TextDisplay(1 < 2);
        textVariacao = new TextDisplay(1 > 0);
        textUnidade = new TextDisplay(true);
        textPreco = new TextDisplay(1 > 0);
        textEstoque = new TextDisplay(1 < 2);
        textPeso = new TextDisplay(1 > 0);
        textPrecoPeso = new TextDisplay(1 < 2);
        textTributacao = new TextDisplay(true);
        textSaldoPrevisto = new TextDisplay(1 > 0);
        textPromocaoCombo = new TextAreaDisplay();
        
        Label labelTributacao = new Label(ControlePdv.IIiiIiiIIiIi(""));
        Label labelUnidade = new Label(ControlePdv.IIiiIiiIIiIi(""));

        Label labelEstoque = new Label(ControlePdv.IIiiIiiIIiIi(""));
        Label labelSaldoPrevisto = new Label(ControlePdv.IIiiIiiIIiIi(""));
        Label labelPeso = new Label(ControlePdv.IIiiIiiIIiIi(""));
        Label labelPrecoPeso = new Label(ControlePdv.IIiiIiiIIiIi(""));

        // Preferred and minimum sizes are set together through setTamanho, so the layout does not
        // shrink these fields below them.
        setTamanho(textCodigo, new Dimension(310, 30));
        setTamanhoPadrao(textUnidade);
        setTamanhoPadrao(textPreco);
        setTamanhoPadrao(textPeso);
        setTamanhoPadrao(textPrecoPeso);
        setTamanhoPadrao(textTributacao);

        setTamanho(textEstoque, new Dimension(150, 30));
        setTamanho(textSaldoPrevisto, new Dimension(150, 30));
        setTamanhoPadrao(labelEstoque);
        setTamanho(labelSaldoPrevisto, new Dimension(110, 30));
        setTamanho(labelTributacao, new Dimension(110, 30));
        setTamanhoPadrao(labelUnidade);
        setTamanhoPadrao(labelPeso);
        setTamanhoPadrao(labelPrecoPeso);
        
        // Every cell renderer the table would use is wrapped in
        // TabelaProdutoPautaPrecoCellRenderer to add selection and zebra colors.
        tabelaProdutoPautapreco = new Tabela(new ProdutoPautaPrecoModelo()){
            
            @Override
            public TableCellRenderer getCellRenderer(final int linha, final int coluna) {
                final TableCellRenderer renderer = super.getCellRenderer(linha, coluna);
                final TableCellRenderer rendereH = new TabelaProdutoPautaPrecoCellRenderer(renderer);
                return rendereH;
            }
        };
        // BigDecimal cells use this renderer because getColumnClass reports each value's runtime
        // class.
        tabelaProdutoPautapreco.setDefaultRenderer(BigDecimal.class, new BigDecimalCellRenderer());
        tabelaProdutoPautapreco.setFocusable(3 < 2);
        tabelaProdutoPautapreco.setRowHeight(30);
        // 0 is ListSelectionModel.SINGLE_SELECTION.
        tabelaProdutoPautapreco.setSelectionMode(0);
        tabelaProdutoPautapreco.setShowGrid(false);
        tabelaProdutoPautapreco.setFont(FontePdv.NEGRITO_18);
        // On every resize, column widths are redistributed by percentage: 75/25/0 without
        // atacarejo and 50/25/25 with it, so the quantity column gets space only with atacarejo.
        tabelaProdutoPautapreco.addComponentListener(new ComponentAdapter() {
            
            @Override
            public void componentResized(final ComponentEvent e) {
                if (!atacarejo) {
                	UIUtil.redimensionaTabela(tabelaProdutoPautapreco, new int[] {75, 25, 0});
				} else {
				    UIUtil.redimensionaTabela(tabelaProdutoPautapreco, new int[] {50, 25, 25});
                }
            }
        });
        // Without atacarejo, the quantity column is collapsed to width zero, which hides it while
        // the model keeps three columns.
        if (!atacarejo) {
	        TableColumnModel columnModel = tabelaProdutoPautapreco.getColumnModel();
	        columnModel.getColumn(2).setMinWidth(0);
	        columnModel.getColumn(2).setMaxWidth(0);
	        columnModel.getColumn(2).setWidth(0);
        }
        // The tier table goes in a scroll pane, and that pane is what the constructor and
        // escreveProduto show or hide.
        scrollProdutoPautaPreco = new Scroll(tabelaProdutoPautapreco);
        scrollProdutoPautaPreco.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        scrollProdutoPautaPreco.setFont(FontePdv.NEGRITO_14);
        scrollProdutoPautaPreco.setFocusable(0 > 1);

        textCodigo.setFont(FontePdv.NEGRITO_24);
        textCodigo.setFocusable(0 > 2);

        textNome.setFont(FontePdv.NEGRITO_24);
        // 2 is SwingConstants.LEFT. Numeric fields below use 4, SwingConstants.RIGHT.
        textNome.setHorizontalAlignment(2);
        textNome.setFocusable(false);
        
        textNomePdv.setFont(FontePdv.NEGRITO_24);
        textNomePdv.setHorizontalAlignment(2);
        textNomePdv.setFocusable(false);
        
        textEndereco.setFont(FontePdv.NEGRITO_24);
        textEndereco.setHorizontalAlignment(2);
        textEndereco.setFocusable(false);
        
        textVariacao.setFont(FontePdv.NEGRITO_24);
        textVariacao.setHorizontalAlignment(2);
        textVariacao.setFocusable(false);

        textUnidade.setFont(FontePdv.NEGRITO_24);
        textUnidade.setFocusable(false);

        textPreco.setFont(FontePdv.NEGRITO_24);
        textPreco.setHorizontalAlignment(4);
        textPreco.setFocusable(false);

        textEstoque.setFont(FontePdv.NEGRITO_24);
        textEstoque.setHorizontalAlignment(4);
        textEstoque.setFocusable(false);

        textPeso.setFont(FontePdv.NEGRITO_24);
        textPeso.setHorizontalAlignment(4);
        textPeso.setFocusable(false);

        textPrecoPeso.setFont(FontePdv.NEGRITO_24);
        textPrecoPeso.setHorizontalAlignment(4);
        textPrecoPeso.setFocusable(false);
        
        textTributacao.setFont(FontePdv.NEGRITO_24);
        textTributacao.setFocusable(false);
        
        textSaldoPrevisto.setFont(FontePdv.NEGRITO_24);
        textSaldoPrevisto.setHorizontalAlignment(4);
        textSaldoPrevisto.setFocusable(false);
        
        textPromocaoCombo.setFont(FontePdv.NEGRITO_24);
        textPromocaoCombo.setFocusable(false);
        // The promotion slogan wraps at word boundaries within two visible rows.
        textPromocaoCombo.setLineWrap(true);
        textPromocaoCombo.setWrapStyleWord(true);
        textPromocaoCombo.setRows(2);

        formPanel = new FormPanelSimples(ControlePdv.IIiiIiiIIiIi(""));
        formPanel.setComBorda(false);
        formPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        formPanel.addComponent(textCodigo, ControlePdv.IIiiIiiIIiIi(""));
        formPanel.addComponent(textNome, ControlePdv.IIiiIiiIIiIi(""), true);
        formPanel.addComponent(textNomePdv, ControlePdv.IIiiIiiIIiIi(""), true);
        formPanel.addComponent(textEndereco, ControlePdv.IIiiIiiIIiIi(""), true);
        formPanel.addComponent(textVariacao, ControlePdv.IIiiIiiIIiIi(""), true);

        // This overload places two fields with their labels on a single row, and the rows below
        // pair stock with projected stock and weight with total.
        formPanel.addComponent(textUnidade, textTributacao, labelUnidade, labelTributacao);
        formPanel.addComponent(textPreco, ControlePdv.IIiiIiiIIiIi(""));
        formPanel.addComponent(textEstoque, textSaldoPrevisto, labelEstoque, labelSaldoPrevisto);
        formPanel.addComponent(textPeso, textPrecoPeso, labelPeso, labelPrecoPeso);
        formPanel.addComponent(textPromocaoCombo, ControlePdv.IIiiIiiIIiIi(""), true);
        
        // The form and the tier table share a transparent BorderLayout container, so the rounded
        // panel's background shows through.
        final JPanel container = new JPanel(new BorderLayout());
        container.setOpaque(false);
        
        container.add(formPanel, ControlePdv.IIiiIiiIIiIi(""));
        container.add(scrollProdutoPautaPreco, ControlePdv.IIiiIiiIIiIi(""));
        this.setLayout(new BorderLayout());
        add(container, ControlePdv.IIiiIiiIIiIi(""));
    }

    /**
     * The default size for short fields and labels is 100 by 30.
     */
    private static void setTamanhoPadrao(JComponent field) {
        setTamanho(field, new Dimension(100, 30));
    }

    private static void setTamanho(JComponent field, Dimension dimension) {
        field.setPreferredSize(dimension);
        field.setMinimumSize(dimension);
    }

    /**
     * Returns the live list backing the table, so changes to it show up after the next
     * fireTableDataChanged.
     */
    public List<ProdutoPautaPreco> getListaProdutoPautaPreco() {
        return listaProdutoPautaPreco;
    }
    
    /**
     * Called by the scale with each reading and shows the weight and its total for the current
     * product.
     */
    @Override
    public void setPeso(BigDecimal peso) {

        if (this.produto != null) {

            BigDecimal preco = produto.getPrecoComDesconto();
            // Total is weight times discounted price, rounded to 2 places with HALF_DOWN. For
            // example, 0.5 × 2.25 = 1.125 gives 1.12, while 0.125 × 10.05 = 1.25625 gives 1.26.
            BigDecimal totalPeso = peso.multiply(preco).setScale(2, BigDecimal.ROUND_HALF_DOWN);

            // The weight uses the unit's number of decimals, and the total always uses two.
            textPeso.setText(formataValor(peso, produto.getCasasDecimaisUnidade()));
            textPrecoPeso.setText(formataValor(totalPeso, 2));
        }
    }

    /**
     * Scale log messages go to the controller's log.
     */
    @Override
    public void logar(String string, String string1) {
        PC.getLog().escreve(string, string1);
    }

    /**
     * Scale errors are shown in the info panel without being logged again.
     */
    @Override
    public void erro(String string) {
        PC.getPainelInfo().setaMensagemSemLog(string);
    }
    
    /**
     * Table model over listaProdutoPautaPreco with three columns: tier name, price and quantity.
     */
    private class ProdutoPautaPrecoModelo extends AbstractTableModel {

        private String[] columnNames;
        
        private ProdutoPautaPrecoModelo() {
            columnNames = new String[] {
                VendaManual.IIiiIiiIIiIi(""),
                ControladorReducaoZPdv.IIiiIiiIIiIi(""),
                VendaManual.IIiiIiiIIiIi(""),
            };
        }
        
        @Override
        public int getRowCount() {
            return listaProdutoPautaPreco.size();
        }

        @Override
        public int getColumnCount() {
            return 3;
        }

        @Override
        public String getColumnName(int column) {
            return columnNames[column];
        }
        
        @Override
        public Class<?> getColumnClass(int columnIndex) {
            // The column class is taken from the first row's value, and a null value falls back to
            // String, so the table picks its renderer by the value's type.
            final Object value = getValueAt(0, columnIndex);
            
            if (value != null) {
                return value.getClass();
            } else {
                return "".getClass();
            }
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {

            ProdutoPautaPreco pProdutoPautaPreco = listaProdutoPautaPreco.get(rowIndex);

            // Column 0 is the name, 1 the price and 2 the quantity. Any other index yields null.
            switch (columnIndex) {
            case 0:
                return pProdutoPautaPreco.getNomePauta();
            case 1:
                return pProdutoPautaPreco.getPreco();
            case 2:
                return pProdutoPautaPreco.getQuantidade();
            }

            return null;
        }
    }
    
    /**
     * Decorates another renderer: selected rows take the table's selection colors, and even rows
     * take the theme's zebra colors.
     */
    class TabelaProdutoPautaPrecoCellRenderer implements TableCellRenderer {

        private TableCellRenderer originalRenderer;

        TabelaProdutoPautaPrecoCellRenderer(TableCellRenderer originalRenderer) {
            this.originalRenderer = originalRenderer;
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // The wrapped renderer draws the cell first, and only its colors and opacity are
            // changed here.
            JComponent componente = (JComponent) originalRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

            if (isSelected) {
                componente.setBackground(tabelaProdutoPautapreco.getSelectionBackground());
                componente.setForeground(tabelaProdutoPautapreco.getSelectionForeground());
                componente.setOpaque(true);
            } else {
                Color fundo = AparenciaEvdeMex.getTema().getCorTabelaZebraFundo();
                Color letras = AparenciaEvdeMex.getTema().getCorTabelaZebraFrente();
                // Zebra colors apply to even rows only when the theme defines both the background
                // and the foreground.
                if (row % 2 == 0 && fundo != null && letras != null) {
                    componente.setBackground(fundo);
                    componente.setForeground(letras);
                    componente.setOpaque(0 < 1);
                } else {
                    // Other rows are made transparent, so the background behind the table shows
                    // through with the table's normal text color.
                    componente.setForeground(table.getForeground());
                    componente.setOpaque(false);
                }
            }
            return componente;
        }
    }
}
