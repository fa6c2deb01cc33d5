/*
 * Simulates a fiscal printer with no device attached: each printing method sends its text to an
 * empty log method and reports success, so nothing is printed. The class keeps its own counters
 * for document numbers (coo, ccf, gnf, cdc, grg) and the running coupon value, and updates them as
 * the caller opens, fills, closes or cancels documents. The caller is expected to follow the usual
 * cycle of inicializa, then open a document, add items or lines, subtotalize, pay and close.
 * documentoAberto and ultimoDocumento record which kind of document is open or was last closed.
 * Query methods return fixed values, clock readings or the values held by the PDV control.
 */
package Sistema.ImpressorasFiscais;

import Sistema.Model.CupomVinculado;
import Sistema.Model.DadosCliente;
import Sistema.Model.DadosUltimaReducaoZ;
import Sistema.Model.DetalheItem;
import Sistema.Model.DetalhePagamento;
import Sistema.Model.FinalizadorPdv;
import Sistema.Model.ProdutoPdv;
import Sistema.Model.ReducaoZPdv;
import Sistema.Periferico.Teclado.TecladoFactory;
import Sistema.RN.Operacao.MensagemCupomFiscal;
import Sistema.RN.Operacao.MensagemCupomNaoFiscal;
import Sistema.RN.Operacao.OperacaoContexto;
import Sistema.WS.PedidoAutorizacaoResponse;

import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Item;
import br.telnerio.commons.domain.pojo.enuns.pafecf.ConvenioIcmsEcf;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;

public class ImpressoraFiscalSemImpressora extends ImpressoraFiscal {
    
    /**
     * Type of the document currently open: 0 none, 1 fiscal coupon, 2 non-fiscal coupon, 3 linked
     * coupon; read back by getTipoDocumentoAberto.
     */
    private int documentoAberto;
    /**
     * Type of the last document closed: 1 fiscal, 2 non-fiscal or cash withdrawal/supply, 3 linked
     * coupon, 4 management report; every cancel method sets it back to 0.
     */
    private int ultimoDocumento;
    
    public ImpressoraFiscalSemImpressora() {
        super();
    
        // Both start at 0, so a fresh instance reports no open document and no last document.
        documentoAberto = ultimoDocumento = 0;
    }
    
    // Sem impressora fisica: nada e impresso.
    private void log(String str) {
    }
    
    @Override
    public boolean inicializa(String paginaCodigo, boolean documentoTruncado, boolean gaveta, boolean cliche, boolean cabecasEquipamento) {
        // Twelve entries go into mapaAliquotas, but numeroAliquotasLidas is raised only after each
        // of the first six puts; the last six puts leave the count unchanged.
        mapaAliquotas.put(PedidoAutorizacaoResponse.IIiiIiiIIiIi(""), TecladoFactory.IIiiIiiIIiIi(""));
        numeroAliquotasLidas++;        
        mapaAliquotas.put(PedidoAutorizacaoResponse.IIiiIiiIIiIi(""), TecladoFactory.IIiiIiiIIiIi(""));
        numeroAliquotasLidas++;        
        mapaAliquotas.put(PedidoAutorizacaoResponse.IIiiIiiIIiIi(""), TecladoFactory.IIiiIiiIIiIi(""));
        numeroAliquotasLidas++;        
        mapaAliquotas.put(PedidoAutorizacaoResponse.IIiiIiiIIiIi(""), TecladoFactory.IIiiIiiIIiIi(""));
        numeroAliquotasLidas++;        
        mapaAliquotas.put(PedidoAutorizacaoResponse.IIiiIiiIIiIi(""), TecladoFactory.IIiiIiiIIiIi(""));
        numeroAliquotasLidas++;        
        mapaAliquotas.put(PedidoAutorizacaoResponse.IIiiIiiIIiIi(""), TecladoFactory.IIiiIiiIIiIi(""));
        numeroAliquotasLidas++;        
        mapaAliquotas.put(PedidoAutorizacaoResponse.IIiiIiiIIiIi(""), TecladoFactory.IIiiIiiIIiIi(""));
        mapaAliquotas.put(PedidoAutorizacaoResponse.IIiiIiiIIiIi(""), TecladoFactory.IIiiIiiIIiIi(""));
        mapaAliquotas.put(PedidoAutorizacaoResponse.IIiiIiiIIiIi(""), TecladoFactory.IIiiIiiIIiIi(""));
        mapaAliquotas.put(PedidoAutorizacaoResponse.IIiiIiiIIiIi(""), TecladoFactory.IIiiIiiIIiIi(""));
        mapaAliquotas.put(PedidoAutorizacaoResponse.IIiiIiiIIiIi(""), TecladoFactory.IIiiIiiIIiIi(""));
        mapaAliquotas.put(PedidoAutorizacaoResponse.IIiiIiiIIiIi(""), TecladoFactory.IIiiIiiIIiIi(""));
        
        // Each finalizer from the PDV control is stored under its code with accents removed from
        // its name; a later finalizer with the same code replaces the earlier name.
        List<FinalizadorPdv> listaFinalizador = FinalizadorPdv.getFinalizadores(getPdvControl(), true);
        for(FinalizadorPdv fin : listaFinalizador) {
            getMapaFinalizadores().put(fin.getCodigo(), Util.removerAcentosPdv(fin.getNome()));
        }
       
        // Always reports success, so callers never see an initialisation failure from this class.
        return true; 
    }
    
    @Override
    public void finaliza() {
    }
    
    @Override
    public boolean imprimeLeituraX() {
        log(PedidoAutorizacaoResponse.IIiiIiiIIiIi(""));
        return true;
    }
    
    @Override
    public boolean imprimeReducaoZ() {
        log(TecladoFactory.IIiiIiiIIiIi(""));
        // Besides the empty log, the only work is the Util.espera call; 4000 is the largest value
        // passed to it in this class, against 1000 when opening a fiscal coupon and 2000 when
        // subtotalizing.
        Util.espera(4000);
        return true;
    }
    
    /**
     * Running value of the open fiscal coupon: reset by abreCupomFiscal, raised by vendeItem,
     * lowered by cancelaItem, read by getValorCupom.
     */
    private BigDecimal valorCupom = BigDecimal.ZERO;
    /**
     * Shared document counter; it starts at 1 and every opening method raises it first, so the
     * first document opened gets number 2.
     */
    private int coo = 1;
    private int ccf = 0;
    /**
     * Separator line text, set once when the class loads and passed to log around each document
     * section.
     */
    private static String TRACO = PedidoAutorizacaoResponse.IIiiIiiIIiIi("");
    
    @Override
    public boolean abreCupomFiscal() {
        // The coupon value is cleared here and not on close or cancel, so getValorCupom still
        // returns the last coupon's total after it is closed.
        valorCupom = BigDecimal.ZERO;
        
        // coo and ccf both rise on every opening; cancelling never lowers them, so a cancelled
        // coupon still uses up its numbers.
        coo++;
        ccf++;
        log(TRACO);
        log(PedidoAutorizacaoResponse.IIiiIiiIIiIi("") + coo);
        log(TRACO);
        // Marks a fiscal coupon as open; fechaCupomFiscal and the cancel methods set it back to 0.
        this.documentoAberto = 1;
        
        // Totalizers are set up after the counters and the open flag, so their start matches the
        // coupon that was just opened.
        inicializaTotalizadoresCupomFiscal();
        
        Util.espera(1000);
        return true;
    }
    
    /**
     * Sum of every item value sold through this instance; nothing in this class resets it, so it
     * spans all coupons.
     */
    private BigDecimal gtt = BigDecimal.ZERO;
    
    @Override
    public boolean vendeItem(DetalheItem dit) {
        Item itemItem = dit.getItem();
        ProdutoPdv pdvProduto = dit.getProduto();
        // The item line is built from fixed-width fields: code padded to 20, description to 60,
        // price to 15 and quantity to 10, followed by unit and ICMS taxation. The empty log does
        // not use it.
        String cmd = Util.padl(pdvProduto.getCodigoVendavel(getPdvControl()), 20) +
                Util.padl(dit.getDescricao(), 60) +
                Util.formataNumero(pdvProduto.getPreco(), TecladoFactory.IIiiIiiIIiIi(""), 15) +
                Util.formataNumero(itemItem.getQuantidade(), 10) +
                PedidoAutorizacaoResponse.IIiiIiiIIiIi("") + pdvProduto.getUnidade() + TecladoFactory.IIiiIiiIIiIi("") +
                pdvProduto.getTributacao().getTributacaoIcms();
        log(PedidoAutorizacaoResponse.IIiiIiiIIiIi("") + cmd);
        
        // Discount and surcharge lines are built only when the value is strictly above zero; zero
        // or negative values add no line.
        if (itemItem.getDescontoItem().compareTo(BigDecimal.ZERO) > 0) {
            log(TecladoFactory.IIiiIiiIIiIi("") + Util.formataNumero(itemItem.getDescontoItemMaisPromocao(), PedidoAutorizacaoResponse.IIiiIiiIIiIi(""), 15));
        }
        if (itemItem.getAcrescimoItem().compareTo(BigDecimal.ZERO) > 0) {
            log(TecladoFactory.IIiiIiiIIiIi("") + Util.formataNumero(itemItem.getAcrescimoItem(), PedidoAutorizacaoResponse.IIiiIiiIIiIi(""), 15));
        }
        // Item value is price times quantity cut down to two decimals, minus discount plus
        // promotion, plus surcharge; e.g. 3.99 × 1.5 = 5.985, cut to 5.98, minus 0.50 gives 5.48,
        // plus 0.10 gives 5.58. Despite their names, desconto and acrescimo hold the running
        // result of each step.
        BigDecimal totalParcial = pdvProduto.getPreco().multiply(itemItem.getQuantidade()).setScale(2, RoundingMode.DOWN);
        BigDecimal desconto = totalParcial.subtract(itemItem.getDescontoItemMaisPromocao());
        BigDecimal acrescimo = desconto.add(itemItem.getAcrescimoItem());
        // The same final value goes into both the coupon total and gtt, so both rise by 5.58 in
        // the example above.
        valorCupom = valorCupom.add(acrescimo);
        
        gtt = gtt.add(acrescimo);
        // Called after valorCupom has changed, so the totalizers see the coupon value including
        // this item.
        atualizaTotalizadoresCupomFiscal();
        return true;
    }
    
    @Override
    public boolean cancelaCupomFiscalAberto() {
        log(TecladoFactory.IIiiIiiIIiIi(""));
        // Cancelling clears both states, so getTipoDocumentoFechado returns 0 rather than the type
        // of the cancelled coupon.
        this.documentoAberto = 0;
        this.ultimoDocumento = 0;
        return true;
    }
    
    @Override
    public boolean cancelaCupomFiscalFechado() {
        log(PedidoAutorizacaoResponse.IIiiIiiIIiIi(""));
        this.documentoAberto = 0;
        this.ultimoDocumento = 0;
        return true;
    }
    
    @Override
    public boolean avancaPapel() {
        log(TecladoFactory.IIiiIiiIIiIi(""));
        return true;
    }
    
    /**
     * Counter for non-fiscal documents, raised by abreCupomNaoFiscal and by
     * imprimeSangriaSuprimento.
     */
    private int gnf = 0;
    
    @Override
    public boolean abreCupomNaoFiscal() {
        coo++;
        gnf++;
        // Marks a non-fiscal coupon as open; fechaCupomNaoFiscal sets the last document type to 2.
        this.documentoAberto = 2;
        log(PedidoAutorizacaoResponse.IIiiIiiIIiIi(""));
        return true;
    }
    
    @Override
    public boolean registraItemNaoFiscal(String finalizador, BigDecimal valor, String descricao) {
        log(TecladoFactory.IIiiIiiIIiIi("") + finalizador + PedidoAutorizacaoResponse.IIiiIiiIIiIi("") + valor);
        return true;
    }
    
    @Override
    public String getNumeroSerie() {
        return TecladoFactory.IIiiIiiIIiIi("");
    }
    
    @Override
    public Integer getNumeroEquipamento() {
        // Fixed equipment number; it does not depend on any state.
        return 1;
    }
    
    @Override
    public boolean intervencaoTecnica() {
        return false;
    }
    
    @Override
    public LocalDate getDataMovimento() {
        return DataHoraFactory.getData();
    }
    
    @Override
    public LocalDateTime getDataHora() {
        // Reports the clock 15 minutes ahead of DataHoraFactory.getDataHora(), while
        // getDataHoraUltimoDocumento and the similar getters return the unshifted time.
        return DataHoraFactory.getDataHora().plusMinutes(15);
    }
    
    @Override
    public BigDecimal getGrandeTotal() {
        // The grand total comes from the PDV control's fiscal printer record, not from gtt; with
        // no record it is zero.
        if(getPdvControl().getImpressoraFiscalControle() == null) {
            return BigDecimal.ZERO;
        } else {
            return getPdvControl().getImpressoraFiscalControle().getGtAtual();
        }
    }
    
    @Override
    public void expulsaCheque() { }
    
    @Override
    public boolean imprimeCheque(BigDecimal valor, LocalDate data, String banco, String cidade, String favorecido, String moedaSingular) {
        log(PedidoAutorizacaoResponse.IIiiIiiIIiIi("") + banco + TecladoFactory.IIiiIiiIIiIi("") + valor + PedidoAutorizacaoResponse.IIiiIiiIIiIi("") + data + TecladoFactory.IIiiIiiIIiIi("") + cidade +
                PedidoAutorizacaoResponse.IIiiIiiIIiIi("") + favorecido + TecladoFactory.IIiiIiiIIiIi("") + moedaSingular + PedidoAutorizacaoResponse.IIiiIiiIIiIi(""));
        
        return true;
    }
    
    @Override
    public int getCOO(int i) {
        // The argument is ignored; the current counter is returned whatever value is passed.
        return coo;
    }
    
    @Override
    public int getCRZ() {
        // The Z-reduction counter is always 0, and imprimeReducaoZ does not change it.
        return 0;
    }
    
    @Override
    public BigDecimal getValorCupom() {
        return valorCupom;
    }
    
    @Override
    public boolean subtotalizaCupomFiscal(OperacaoContexto ope) {
        log(TRACO);
        BigDecimal totalDesconto = ope.getTotalizadores().getValorAcrescimosDescontosSubtotal();
        // Uses != 0 rather than > 0, so both a net discount (negative) and a net surcharge
        // (positive) produce the extra lines.
        if (totalDesconto.compareTo(BigDecimal.ZERO) != 0) {
            log(TecladoFactory.IIiiIiiIIiIi("") + totalDesconto.toString());
            log(TRACO);
        }
        Util.espera(2000);
        return true;
    }
    
    @Override
    public boolean efetuaPagamento(boolean isCupomNaoFiscal, DetalhePagamento dpg) {
        // Payment only builds a line from the finalizer name and total value; it does not touch
        // valorCupom or any counter.
        log(Util.padl(dpg.getFinalizador().getNome(), 20) + Util.formataNumero(dpg.getPagamento().getValorTotal(), PedidoAutorizacaoResponse.IIiiIiiIIiIi(""), 15));
        return true;
    }
    
    @Override
    public boolean fechaCupomFiscal(OperacaoContexto ope) {
        log(TRACO);
        MensagemCupomFiscal mc = new MensagemCupomFiscal();
        // The closing messages are read on each close through a new MensagemCupomFiscal instance
        // and passed line by line to log.
        String[] msg = mc.getMensagemCupomFiscal();
        for (int i = 0; i < msg.length; i++) {
            String cd = msg[i];
            log(cd);
        }
        // The customer's document, name and address are read for the log calls below even though
        // log discards them.
        DadosCliente cliente = getClienteOuConsumidorIdentificado(ope);
        log(TRACO);
        
        log(TecladoFactory.IIiiIiiIIiIi("") + cliente.getDocumento());
        log(PedidoAutorizacaoResponse.IIiiIiiIIiIi("") + cliente.getNome());
        log(TecladoFactory.IIiiIiiIIiIi("") + cliente.getEndereco());
        
        
        log(TRACO);
        // Closing clears the open flag and records a fiscal coupon (1) as the last document.
        documentoAberto = 0;
        ultimoDocumento = 1;
        
        return true;
    }
    
    /**
     * Counter for linked coupons, raised only in abreCupomVinculado.
     */
    private int cdc = 0;
    
    @Override
    public boolean abreCupomVinculado(DetalhePagamento dpg) {
        coo++;
        cdc++;
        log(TRACO);
        log(PedidoAutorizacaoResponse.IIiiIiiIIiIi("") + coo);
        log(TRACO);
        // Marks a linked coupon as open (3); fechaCupomVinculado clears it and records 3 as the
        // last document.
        this.documentoAberto = 3;
        return true;
    }
    
    @Override
    public boolean usaCupomVinculado(String linhaInclui) {
        log(linhaInclui);
        return true;
    }
    
    @Override
    public boolean fechaCupomVinculado() {
        log(TRACO);
        this.documentoAberto = 0;
        ultimoDocumento = 3;
        return true;
    }
    
    /**
     * Counter for management reports, raised only by abreRelatorioGerencial.
     */
    private int grg = 0;
    @Override
    public boolean abreRelatorioGerencial(String nomeRG) {
        // Opening a report raises grg and coo but leaves documentoAberto as it was; only
        // fechaRelatorioGerencial changes the document state.
        grg++;        
        coo++;
        log(TRACO);
        log(TecladoFactory.IIiiIiiIIiIi("") + coo);
        log(TRACO);
        return true;
    }
    
    @Override
    public boolean usaRelatorioGerencial(String linhaInclui) {
        log(linhaInclui);
        return true;
    }
    
    @Override
    public boolean fechaRelatorioGerencial() {
        log(TRACO);
        this.documentoAberto = 0;
        // Type 4 is set only here.
        this.ultimoDocumento = 4;
        return true; 
    }
    
    @Override
    public boolean cortaPapel() {
        log(PedidoAutorizacaoResponse.IIiiIiiIIiIi(""));
        return true;
    }
    
    @Override
    public boolean getCupomVinculadoPendente() {
        // Always reports no pending linked coupon, so callers never need to recover one.
        return false;
    }
    
    @Override
    public boolean ativaLog(boolean ativado) {
        return true;
    }
    
    @Override
    public boolean permiteVariosItensNaoFiscais() {
        // Always allows several non-fiscal items in one document.
        return true; 
    }
    
    @Override
    public boolean fechaCupomNaoFiscal(OperacaoContexto ope) {
        log(TRACO);
        MensagemCupomNaoFiscal mnf = new MensagemCupomNaoFiscal();
        // Each message from MensagemCupomNaoFiscal is logged before the state changes to closed,
        // last type 2.
        for (String msg : mnf.getMensagem()) {
            log(msg);
        }
        documentoAberto = 0;
        ultimoDocumento = 2;
        return true;
    }
    
    @Override
    public boolean subtotalizaCupomNaoFiscal(OperacaoContexto ope) {
        log(TRACO);
        return true;
    }
    
    @Override
    public boolean cancelaItem(DetalheItem dit) {
        Item itemItem = dit.getItem();
        ProdutoPdv pdvProduto = dit.getProduto();
        String cmd = Util.padl(pdvProduto.getCodigoVendavel(getPdvControl()), 20) +
                Util.padl(pdvProduto.getDescricao(), 60) +
                Util.formataNumero(pdvProduto.getPreco(), TecladoFactory.IIiiIiiIIiIi(""), 15) +
                Util.formataNumero(pdvProduto.getPrecoComDesconto(), PedidoAutorizacaoResponse.IIiiIiiIIiIi(""), 15) +
                Util.formataNumero(itemItem.getQuantidade(), 3) + TecladoFactory.IIiiIiiIIiIi("") + pdvProduto.getUnidade() +
                PedidoAutorizacaoResponse.IIiiIiiIIiIi("") + itemItem.getItemEcf();
        log(TecladoFactory.IIiiIiiIIiIi("") + cmd);
        // Uses the same arithmetic as vendeItem (price × quantity cut to two decimals, minus
        // discount and promotion, plus surcharge), so selling and then cancelling the same item
        // brings valorCupom back to its earlier value.
        BigDecimal vlritem = pdvProduto.getPreco().multiply(itemItem.getQuantidade()).setScale(2, RoundingMode.DOWN)
                .subtract(itemItem.getDescontoItemMaisPromocao()).add(itemItem.getAcrescimoItem());
        // Only valorCupom is lowered here; gtt is not changed.
        valorCupom = valorCupom.subtract(vlritem);
        atualizaTotalizadoresCupomFiscal();
        return true;
    }
    
    @Override
    public int getTipoDocumentoAberto() {
        // Returns the code set by the last opening, closing or cancel call (0, 1, 2 or 3).
        return documentoAberto;
    }
    
    @Override
    public boolean cancelaCupomNaoFiscalAberto() {
        this.documentoAberto = 0;
        this.ultimoDocumento = 0;
        return true;
    }
    
    @Override
    public boolean abreDia() {
        log(PedidoAutorizacaoResponse.IIiiIiiIIiIi(""));
        return true;
    }
    
    @Override
    public String iniciaLeituraCMC7() {
        return "";
    }
    
    @Override
    public boolean autenticar(String mensagem) {
        return true;
    }
    
    @Override
    public boolean cancelaCupomVinculadoFechado(CupomVinculado cdc) {
        // The CupomVinculado parameter is not read; only the two state fields are cleared.
        this.documentoAberto = 0;
        this.ultimoDocumento = 0;
        return true;
    }
    
    @Override
    public boolean beep(boolean curto_problema) {
        return true;
    }
    
    @Override
    public boolean abreGaveta() {
        log(TecladoFactory.IIiiIiiIIiIi(""));
        return true;
    }
    
    @Override
    public int getStatusPapel() {
        // A fixed 0 for the paper status.
        return 0; 
    }
    
    @Override
    public boolean getGavetaAberta() {
        return false;
    }
    
    @Override
    public boolean isDescontoISSHabilitado() {
        return true;
    }
    
    @Override
    public ReducaoZPdv getDadosReducaoZ() {
        // Returns null, so callers must handle a missing Z-reduction result;
        // getDadosUltimaReducaoZ does the same.
        return null;
    }
    
    @Override
    public String getModelo() {
        return PedidoAutorizacaoResponse.IIiiIiiIIiIi("");
    }
    
    @Override
    public boolean descontoItem(Item itemItem) {
        // Builds a discount line from the Item's synonym, product name, unit price and quantity
        // (quantity formatted with 3); no coupon total changes, because vendeItem already
        // subtracts the discount.
        String cmd = Util.padl(itemItem.getSinonimo(), 20) +
                Util.padl(itemItem.getNomeProduto(), 60) +
                Util.formataNumero(itemItem.getPrecoUnitario(), TecladoFactory.IIiiIiiIIiIi(""), 15) +
                Util.formataNumero(itemItem.getQuantidade(), 3);
        log(PedidoAutorizacaoResponse.IIiiIiiIIiIi("") + cmd);
        return true;
    }
    
    @Override
    public boolean cancelaDescontoItem(DetalheItem dit) {
        ProdutoPdv pdvProduto = dit.getProduto();
        String cmd = Util.padl(pdvProduto.getCodigoVendavel(getPdvControl()), 20) +
                Util.padl(pdvProduto.getDescricao(), 60) +
                Util.formataNumero(pdvProduto.getPreco(), TecladoFactory.IIiiIiiIIiIi(""), 15) +
                Util.formataNumero(pdvProduto.getPrecoComDesconto(), PedidoAutorizacaoResponse.IIiiIiiIIiIi(""), 15) +
                Util.formataNumero(dit.getItem().getQuantidade(), 3);
        log(TecladoFactory.IIiiIiiIIiIi("") + cmd);
        
        return true;
    }
    
    @Override
    public boolean imprimeSangriaSuprimento(String titulo, boolean documentoNaoFiscal, String finalizador, String historico, DetalhePagamento dpg) {
        // Withdrawal and supply documents use up a coo and a gnf number and are opened and closed
        // in one call, so documentoAberto ends at 0 and the last type is 2, the same as a
        // non-fiscal coupon.
        coo++;
        gnf++;
        log(TRACO);
        log(titulo + PedidoAutorizacaoResponse.IIiiIiiIIiIi("") + coo);
        log(Util.padl(dpg.getFinalizador().getNome(), 20) + Util.formataNumero(
                dpg.getValorLancado(), TecladoFactory.IIiiIiiIIiIi(""), 15));
        log(TRACO);
        this.documentoAberto = 0;
        ultimoDocumento = 2;
        return true;
    }
    
    @Override
    public int getTipoDocumentoFechado() {
        // Returns the last-closed code kept by the closing and cancel methods.
        return ultimoDocumento;
    }
    
    @Override
    public Boolean permiteDescontoVariosItens() {
        return true;
    }
    
    @Override
    public boolean cancelaCupomNaoFiscalFechado() {
        this.documentoAberto = 0;
        this.ultimoDocumento = 0;
        return true;
    }
    
    @Override
    public boolean isHorarioVerao() {
        return false;
    }
    
    @Override
    public boolean setHorarioVerao(boolean ativarHorarioVerao) {
        return true;
    }
    
    @Override
    public String getCNPJPropriatario() {
        return "";
    }
    
    @Override
    public String getNomeProprietario() {
        return "";
    }
    
    @Override
    public Integer getNumeroLoja() {
        // In Java ^ is bitwise XOR, so 3 ^ 3 is 0 and the store number is always 0.
        return 3 ^ 3;
    }
    
    @Override
    public boolean capturaDadosAntesReducaoZ() {
        return false;
    }
    
    @Override
    public boolean leMemoriaFiscalPorData(LocalDate dtInicial, LocalDate dtFinal, boolean simplificada, String nomeArquivo) {
        return true;
    }
    
    @Override
    public boolean leMemoriaFiscalPorReducao(int crzInicial, int crzFinal, boolean simplificada, String nomeArquivo) {
        return true; 
    }
    
    @Override
    public boolean leMFDPorData(LocalDate dtInicial, LocalDate dtFinal, String nomeArquivo) {
        return true; 
    }
    
    @Override
    public boolean leMFDPorCOO(int cooInicial, int cooFinal, LocalDate data, String nomeArquivo) {
        return true;
    }
    
    @Override
    public ConvenioIcmsEcf getConvenioIcms() {
        // Always reports the MFD_85_01 ICMS agreement.
        return ConvenioIcmsEcf.MFD_85_01;
    }
    
    @Override
    public boolean imprimeMemoriaFiscalPorData(LocalDate dtInicial, LocalDate dtFinal, boolean simplificada) {
        return true;
    }
    
    @Override
    public boolean imprimeMemoriaFiscalPorReducao(int crzInicial, int crzFinal, boolean simplificada) {
        return true;
    }
    
    @Override
    public boolean geraAtoCotepe1704PorData(int num, LocalDate dtInicial, LocalDate dtFinal, String nomeArquivo) {
        return true;
    }
    
    @Override
    public boolean geraAtoCotepe1704PorCOO(int num, int cooInicial, int cooFinal, String nomeArquivo) {
        return true;
    }
    
    @Override
    public boolean geraAtoCotepe1704PorCRZ(int num, int crzInicial, String nomeArquivo) {
        // This one of the Ato Cotepe 1704 methods fails and sets mensagemErro; the by-date and
        // by-COO versions return true without producing anything.
        this.mensagemErro = PedidoAutorizacaoResponse.IIiiIiiIIiIi("");
        
        return false;
    }
    
    @Override
    public boolean isTemFuncaoAcrescimoItem() {
        return true;
    }
    
    @Override
    public int getCER(String cmd) {
        return 0;
    }
    
    @Override
    public String getFabricante() {
        return TecladoFactory.IIiiIiiIIiIi("");
    }
    
    @Override
    public DadosUltimaReducaoZ getDadosUltimaReducaoZ() {
        // Returns null like getDadosReducaoZ, so callers must check for it.
        return null;
    }
    
    @Override
    public int getCCF() {
        return ccf;
    }
    
    @Override
    public int getGNF() {
        return gnf;
    }
    
    @Override
    public int getGRG() {
        return grg;
    }
    
    @Override
    public int getCDC() {
        return cdc;
    }
    
    @Override
    public int getNumeroProprietario() {
        return 1;
    }
    
    @Override
    public int getCRO() {
        // Integer division: 6/4 is 1.
        return 6/4;
    }
    
    @Override
    public LocalDateTime getDataHoraUltimoDocumento() {
        // Returns the current time, so the last-document and last-Z-reduction times always equal
        // the moment of the call.
        return DataHoraFactory.getDataHora();
    }
    
    @Override
    public LocalDateTime getDataHoraUltimaReducaoZ() {
        return DataHoraFactory.getDataHora();
    }
    
    @Override
    public BigDecimal getPercentualMemoriaLivre() {
        return BigDecimal.ZERO;
    }
    
    @Override
    public int getReducoesZRestantes() {
        return 0;
    }
    
    @Override
    public boolean isUmaDataAtoCotepe1704() {
        return false;
    }
    
    @Override
    public String getLetraMFAdicional() {
        return PedidoAutorizacaoResponse.IIiiIiiIIiIi("");
    }
    
    @Override
    public LocalDateTime getDataHoraInstalacaoSB() {
        return DataHoraFactory.getDataHora();
    }
    
    @Override
    public String getVersaoSB() {
        return TecladoFactory.IIiiIiiIIiIi("");
    }
    
    @Override
    public int getStatusImpressoraFiscal() {
        // 3/3 is 1, so the status is always 1.
        return 3/3;
    }
    
    @Override
    public void reset() { }
    
    @Override
    public Boolean arredonda() {
        // Always true; nothing in this class depends on it.
        return true; 
    }
    
    @Override
    public boolean isSangriaSuprimentoInterno() {
        return false; 
    }
    
    @Override
    public boolean permiteCancelarDescontoItem() {
        return true; 
    }
    
    @Override
    public boolean permiteCancelarAcrescimoItem() {
        return true; 
    }
    
    @Override
    public boolean acrescimoItem(DetalheItem dit) {
        ProdutoPdv pdvProduto = dit.getProduto();
        String cmd = Util.padl(pdvProduto.getCodigoVendavel(getPdvControl()), 20) +
                Util.padl(pdvProduto.getDescricao(), 60) +
                Util.formataNumero(pdvProduto.getPreco(), PedidoAutorizacaoResponse.IIiiIiiIIiIi(""), 15) +
                Util.formataNumero(pdvProduto.getPrecoComDesconto(), TecladoFactory.IIiiIiiIIiIi(""), 15) +
                Util.formataNumero(dit.getItem().getQuantidade(), 3);
        log(PedidoAutorizacaoResponse.IIiiIiiIIiIi("") + cmd);
        
        return true;
    }
    
    @Override
    public boolean cancelaAcrescimoItem(DetalheItem dit) {
        ProdutoPdv pdvProduto = dit.getProduto();
        String cmd = Util.padl(pdvProduto.getCodigoVendavel(getPdvControl()), 20) +
                Util.padl(pdvProduto.getDescricao(), 60) +
                Util.formataNumero(pdvProduto.getPreco(), TecladoFactory.IIiiIiiIIiIi(""), 15) +
                Util.formataNumero(pdvProduto.getPrecoComDesconto(), PedidoAutorizacaoResponse.IIiiIiiIIiIi(""), 15) +
                Util.formataNumero(dit.getItem().getQuantidade(), 3);
        log(TecladoFactory.IIiiIiiIIiIi("") + cmd);
        
        return true;
    }
    
    @Override
    public boolean defineRelatorioGerencial(int linha, String descricao) {
        // All define... methods and the related capture and programming methods return false, so
        // no setup on the device is ever reported as done.
        return false;
    }
    
    @Override
    public boolean defineAliquota(BigDecimal aliquota, boolean retencao) {
        return false;
    }
    
    @Override
    public boolean defineMeioPagamento(int linha, String meioPagamento, boolean vinculado) {
        return false;
    }
    
    @Override
    public boolean defineTotalizadorNaoFiscal(int linha, String descricao) {
        return false;
    }
    
    @Override
    public boolean capturaTotalizadores() {
        return false;
    }
    
    @Override
    public boolean isProgramacaoHabilitada() {
        return false;
    }
    
    @Override
    public byte programacaoRequerNumeros() {
        return (byte)0;
    }
    
    @Override
    public boolean refazGrandeTotal() {
        return false;
    }
    
    @Override
    public String trataFonte(String mensagem) {
        // Returns the message unchanged, without any font handling.
        return mensagem;
    }
    
    @Override
    public boolean downloadMF(LocalDate dtInicial, LocalDate dtFinal, String nomeArquivo) {
        // The MF and MFD downloads fail with an error message set through setMensagemErro, unlike
        // the leMemoriaFiscal and leMFD methods, which report success without writing any file.
        setMensagemErro(PedidoAutorizacaoResponse.IIiiIiiIIiIi(""));
        return false;
    }
    
    @Override
    public boolean downloadMFD(LocalDate dtInicial, LocalDate dtFinal, String nomeArquivo) {
        setMensagemErro(TecladoFactory.IIiiIiiIIiIi(""));
        return false;
    }
    
    @Override
    public boolean identificaApenasNomeOuEnderecoConsumidor() {
        return true;
    }
    
}
