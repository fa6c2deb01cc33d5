/*
 * Import layout for a production record: header fields are mapped by nomeColuna to columns, and
 * related branch, user and stock-location data are reached through named foreign keys. Child rows
 * go in itens, a list of TabelaRegistroProducaoItem linked by column idregistroproducao, while
 * insumos holds RegistroProducaoInsumo objects. The constructor passes LayoutTabela three values
 * from static calls on Formula and FrancesinhaRemessaRelatorio. Every getter returns the stored
 * reference and every setter assigns its argument unchecked, so lists are shared with the caller
 * rather than copied, and getDescricaoCampoAdicional gives an empty string for any field.
 */
package unico.importacao;

import br.telnerio.commons.core.importacao.AnotacaoImportacaoCampo;
import br.telnerio.commons.core.importacao.AnotacaoImportacaoItens;
import br.telnerio.commons.core.sql.usql.Formula;
import br.telnerio.commons.domain.pojo.producao.RegistroProducaoInsumo;
import br.telnerio.commons.modulo.cobrancaescritural.relatorio.FrancesinhaRemessaRelatorio;

import java.time.LocalDateTime;
import java.util.List;

public class TabelaRegistroProducao extends LayoutTabela {

    /**
     * Both Formula calls and the FrancesinhaRemessaRelatorio call take an empty string, and the
     * results go straight to LayoutTabela's constructor.
     */
    public TabelaRegistroProducao() {
        super(Formula.IiIIiiiiiiIiiI(""), FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""), Formula.IiIIiiiiiiIiiI(""));
    }
    
    /**
     * Maps to column id; the itens annotation names column idregistroproducao, the same spelling
     * as this field's name in lowercase.
     */
    @AnotacaoImportacaoCampo(descricao = "Id do registro de produção", nomeColuna = "id")
    private Long idRegistroProducao;

    /**
     * Column codigo recurs on codigoFilial, codigoLocalEstoque and codigoLocalEstoqueInsumo; this
     * field alone has no chavesEstrangeiras, which is what separates it from them.
     */
    @AnotacaoImportacaoCampo(descricao = "Código do registro de produção", nomeColuna = "codigo")
    private String codigo;

    @AnotacaoImportacaoCampo(descricao = "Descrição do registro de produção", nomeColuna = "descricao")

    private String descricao;
    /**
     * Creation time and production time are separate LocalDateTime values; nothing here orders
     * them, so dataHoraProducao may be null or earlier than dataHora.
     */
    @AnotacaoImportacaoCampo(descricao = "Data e hora de criação do registro de produção", nomeColuna = "datahora")
    private LocalDateTime dataHora;

    @AnotacaoImportacaoCampo(descricao = "Data e hora de produção do registro de produção", nomeColuna = "datahoraproducao")
    private LocalDateTime dataHoraProducao;

    /**
     * The branch appears three ways: idFilial on column idfilial, plus code and name whose
     * columns, codigo and nome, are both reached through the one key fk_registroproducao_filial.
     */
    @AnotacaoImportacaoCampo(descricao = "Id da filial", nomeColuna = "idfilial")
    private Long idFilial;

    @AnotacaoImportacaoCampo(descricao = "Código da filial", nomeColuna = "codigo", chavesEstrangeiras = "fk_registroproducao_filial")
    private String codigoFilial;

    @AnotacaoImportacaoCampo(descricao = "Nome da filial", nomeColuna = "nome", chavesEstrangeiras = "fk_registroproducao_filial")
    private String nomeFilial;

    /**
     * The user has only an id and a name, the name coming through fk_registroproducao_usuario,
     * while the branch and both stock locations also carry a code.
     */
    @AnotacaoImportacaoCampo(descricao = "Id do usuário que gerou o registro de produção", nomeColuna = "idusuario")
    private Long idUsuario;

    @AnotacaoImportacaoCampo(descricao = "Nome do usuário que gerou o registro de produção", nomeColuna = "nome", chavesEstrangeiras = "fk_registroproducao_usuario")
    private String nomeUsuario;

    /**
     * The three origin ids (nota fiscal, operation and pedido DAV) are independent Long fields;
     * nothing here requires exactly one of them to be set.
     */
    @AnotacaoImportacaoCampo(descricao = "Id da nota fiscal que gerou o registro de produção", nomeColuna = "idnotafiscalorigem")
    private Long idNotaFiscalOrigem;

    @AnotacaoImportacaoCampo(descricao = "Id da operação que gerou o registro de produção", nomeColuna = "idoperacaoorigem")
    private Long idOperacaoOrigem;

    @AnotacaoImportacaoCampo(descricao = "Id do pedido que gerou o registro de produção", nomeColuna = "idpedidodavorigem")
    private Long idPedidoDavOrigem;

    /**
     * Per the description, 0 means open and 1 produced; the Integer accepts any other value or
     * null without complaint.
     */
    @AnotacaoImportacaoCampo(descricao = "Status do registro de produção 0 - Aberto, 1 - Produzido", nomeColuna = "status")
    private Integer status;

    /**
     * Two stock locations are kept apart: this one via fk_registroproducao_locest and the one for
     * insumos via fk_registroproducao_locestins, each with an id, a code from column codigo and a
     * name from column descricao.
     */
    @AnotacaoImportacaoCampo(descricao = "Id do local de estoque", nomeColuna = "idlocalestoque")
    private Long idLocalEstoque;

    @AnotacaoImportacaoCampo(descricao = "Código do local de estoque", nomeColuna = "codigo", chavesEstrangeiras = "fk_registroproducao_locest")
    private String codigoLocalEstoque;

    @AnotacaoImportacaoCampo(descricao = "Nome do local de estoque", nomeColuna = "descricao", chavesEstrangeiras = "fk_registroproducao_locest")
    private String nomeLocalEstoque;

    @AnotacaoImportacaoCampo(descricao = "Id do local de estoque de baixa dos insumos", nomeColuna = "idlocalestoqueinsumo")
    private Long idLocalEstoqueInsumo;

    @AnotacaoImportacaoCampo(descricao = "", nomeColuna = "codigo", chavesEstrangeiras = "fk_registroproducao_locestins")
    private String codigoLocalEstoqueInsumo;

    @AnotacaoImportacaoCampo(descricao = "", nomeColuna = "descricao", chavesEstrangeiras = "fk_registroproducao_locestins")
    private String nomeLocalEstoqueInsumo;

    /**
     * extra1 to extra6 map one-to-one to columns extra1 to extra6 as free strings with no size
     * set.
     */
    @AnotacaoImportacaoCampo(descricao = "Campo extra 1", nomeColuna = "extra1")
    private String extra1;

    @AnotacaoImportacaoCampo(descricao = "Campo extra 2", nomeColuna = "extra2")
    private String extra2;

    @AnotacaoImportacaoCampo(descricao = "Campo extra 3", nomeColuna = "extra3")
    private String extra3;

    @AnotacaoImportacaoCampo(descricao = "Campo extra 4", nomeColuna = "extra4")
    private String extra4;

    @AnotacaoImportacaoCampo(descricao = "Campo extra 5", nomeColuna = "extra5")
    private String extra5;

    @AnotacaoImportacaoCampo(descricao = "Campo extra 6", nomeColuna = "extra6")
    private String extra6;

    /**
     * AnotacaoImportacaoItens names TabelaRegistroProducaoItem as the element class and
     * idregistroproducao as the linking column; the field starts null, not empty, until setItens
     * runs.
     */
    @AnotacaoImportacaoCampo(descricao = "itens")
    @AnotacaoImportacaoItens(classe = TabelaRegistroProducaoItem.class, nomeColuna = "idregistroproducao")
    private List<TabelaRegistroProducaoItem> itens;

    /**
     * Unlike itens, its element type RegistroProducaoInsumo is a domain pojo rather than a layout
     * class, and the annotation sets both isTransient and retornadoNaLeitura to true.
     */
    @AnotacaoImportacaoCampo(descricao = "insumos", isTransient = true, retornadoNaLeitura = true)
    private List<RegistroProducaoInsumo> insumos;

    @Override
    public String getDescricaoCampoAdicional(String pCampo) {
        return "";
    }

    public Long getIdRegistroProducao() {
        return idRegistroProducao;
    }

    public void setIdRegistroProducao(Long idRegistroProducao) {
        this.idRegistroProducao = idRegistroProducao;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public LocalDateTime getDataHora() {
        return dataHora;
    }

    public void setDataHora(LocalDateTime dataHora) {
        this.dataHora = dataHora;
    }

    public LocalDateTime getDataHoraProducao() {
        return dataHoraProducao;
    }

    public void setDataHoraProducao(LocalDateTime dataHoraProducao) {
        this.dataHoraProducao = dataHoraProducao;
    }

    public Long getIdFilial() {
        return idFilial;
    }

    public void setIdFilial(Long idFilial) {
        this.idFilial = idFilial;
    }

    public String getCodigoFilial() {
        return codigoFilial;
    }

    public void setCodigoFilial(String codigoFilial) {
        this.codigoFilial = codigoFilial;
    }

    public String getNomeFilial() {
        return nomeFilial;
    }

    public void setNomeFilial(String nomeFilial) {
        this.nomeFilial = nomeFilial;
    }

    public Long getIdUsuario() {
        return idUsuario;
    }

    public void setIdUsuario(Long idUsuario) {
        this.idUsuario = idUsuario;
    }

    public String getNomeUsuario() {
        return nomeUsuario;
    }

    public void setNomeUsuario(String nomeUsuario) {
        this.nomeUsuario = nomeUsuario;
    }

    public Long getIdNotaFiscalOrigem() {
        return idNotaFiscalOrigem;
    }

    public void setIdNotaFiscalOrigem(Long idNotaFiscalOrigem) {
        this.idNotaFiscalOrigem = idNotaFiscalOrigem;
    }

    public Long getIdOperacaoOrigem() {
        return idOperacaoOrigem;
    }

    public void setIdOperacaoOrigem(Long idOperacaoOrigem) {
        this.idOperacaoOrigem = idOperacaoOrigem;
    }

    public Long getIdPedidoDavOrigem() {
        return idPedidoDavOrigem;
    }

    public void setIdPedidoDavOrigem(Long idPedidoDavOrigem) {
        this.idPedidoDavOrigem = idPedidoDavOrigem;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getIdLocalEstoque() {
        return idLocalEstoque;
    }

    public void setIdLocalEstoque(Long idLocalEstoque) {
        this.idLocalEstoque = idLocalEstoque;
    }

    public String getCodigoLocalEstoque() {
        return codigoLocalEstoque;
    }

    public void setCodigoLocalEstoque(String codigoLocalEstoque) {
        this.codigoLocalEstoque = codigoLocalEstoque;
    }

    public String getNomeLocalEstoque() {
        return nomeLocalEstoque;
    }

    public void setNomeLocalEstoque(String nomeLocalEstoque) {
        this.nomeLocalEstoque = nomeLocalEstoque;
    }

    public Long getIdLocalEstoqueInsumo() {
        return idLocalEstoqueInsumo;
    }

    public void setIdLocalEstoqueInsumo(Long idLocalEstoqueInsumo) {
        this.idLocalEstoqueInsumo = idLocalEstoqueInsumo;
    }

    public String getCodigoLocalEstoqueInsumo() {
        return codigoLocalEstoqueInsumo;
    }

    public void setCodigoLocalEstoqueInsumo(String codigoLocalEstoqueInsumo) {
        this.codigoLocalEstoqueInsumo = codigoLocalEstoqueInsumo;
    }

    public String getNomeLocalEstoqueInsumo() {
        return nomeLocalEstoqueInsumo;
    }

    public void setNomeLocalEstoqueInsumo(String nomeLocalEstoqueInsumo) {
        this.nomeLocalEstoqueInsumo = nomeLocalEstoqueInsumo;
    }

    public String getExtra1() {
        return extra1;
    }

    public void setExtra1(String extra1) {
        this.extra1 = extra1;
    }

    public String getExtra2() {
        return extra2;
    }

    public void setExtra2(String extra2) {
        this.extra2 = extra2;
    }

    public String getExtra3() {
        return extra3;
    }

    public void setExtra3(String extra3) {
        this.extra3 = extra3;
    }

    public String getExtra4() {
        return extra4;
    }

    public void setExtra4(String extra4) {
        this.extra4 = extra4;
    }

    public String getExtra5() {
        return extra5;
    }

    public void setExtra5(String extra5) {
        this.extra5 = extra5;
    }

    public String getExtra6() {
        return extra6;
    }

    public void setExtra6(String extra6) {
        this.extra6 = extra6;
    }

    public List<TabelaRegistroProducaoItem> getItens() {
        return itens;
    }

    /**
     * Stores the caller's list itself: later adds or removes on that list show through getItens,
     * and passing null clears the items.
     */
    public void setItens(List<TabelaRegistroProducaoItem> itens) {
        this.itens = itens;
    }

    public List<RegistroProducaoInsumo> getInsumos() {
        return insumos;
    }

    /**
     * Same sharing as setItens: the list is kept by reference, not copied.
     */
    public void setInsumos(List<RegistroProducaoInsumo> insumos) {
        this.insumos = insumos;
    }

}
