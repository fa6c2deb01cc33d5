/*
 * Builds lightweight product views for the mobile point of sale from domain Produto records,
 * looked up by code, by id or passed in already loaded. Every public factory funnels into one
 * private builder that copies id, code, quantity, product types, kit flag, active state and name,
 * and returns null when no product is given. For kits the builder also fetches the kit components
 * from ComponenteKitMobileUtil, handing it the partly filled object, so the fields set before that
 * call are what the lookup sees. Otherwise instances are mutable carriers, and critica keeps only
 * the first rejection message.
 */
package evdemex.servidor.facade.gourmet;

import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.HierarquiaGrupoProduto;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.TipoProdutoEspecifico;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.modulo.produto.regranegocio.HierarquiaGrupoProdutoRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.commons.modulo.r2d2rest.pojo.LimiteCreditoFormaPgmtoREST;

import java.math.BigDecimal;
import java.util.List;

import evlarix.integracao.food99.json.AckEvent;

public class ProdutoPdvMobile {

    private TipoProdutoEspecifico tipoProdutoEspecifico;
    private long id;
    private String codigo;
    /**
     * Holds 1 when the source product is inactive and 0 otherwise, as set by the builder.
     */
    private int inativo;
    private boolean kit;
    /**
     * Filled together with criticado by critica(String), which keeps only the first non-empty
     * message.
     */
    private String critica;
    private BigDecimal quantidade;
    private boolean criticado;
    private String kitPai;
    private List<ComponenteFichaTecnicaMobile> listaComponenteFichaTecnica;
    private List<ComponenteKitMobile> listaComponentesKit;
    /**
     * May stay null; the getter then reports PRODUTO instead.
     */
    private TipoRegistroProduto tipoRegistro;
    private String nomeProduto;

    /**
     * Quantity is always one here; whatever the code lookup returns goes through getProduto, and a
     * null product yields a null result.
     */
    public static ProdutoPdvMobile getProdutoPeloCodigo(String codigo) {
        return getProduto(ProdutoRN.getInstance().buscarPorCodigo(codigo), BigDecimal.ONE);
    }

    public static ProdutoPdvMobile getProduto(Produto produto, BigDecimal quantidade) {
        // The null check only guards the getCodigo call; the builder itself returns null for a
        // null product.
        return getObjeto(produto, produto != null ? produto.getCodigo() : null, quantidade);
    }
    /**
     * Looks the product up by id first and passes the quantity through unchanged.
     */
    public static ProdutoPdvMobile getProdutoPeloId(Long id, BigDecimal quantidade) {
        return getProduto(ProdutoRN.getInstance().buscarPorId(id), quantidade);
    }

    private static ProdutoPdvMobile getObjeto(Produto produto, String codigo, BigDecimal quantidadeProduto) {
        // Delegates with no index and buscarComponenteFichaTecnica false, so kit products built
        // through this path get their kit components loaded.
        return getObjeto(produto, codigo, null, false, quantidadeProduto);
    }

    /**
     * Callers must check for null: no object is created when produto is null.
     */
    private static ProdutoPdvMobile getObjeto(Produto produto, String codigoBarras, Integer indice, boolean buscarComponenteFichaTecnica, BigDecimal quantidadeProduto) {
        ProdutoPdvMobile objetoMobile = null;
        if (produto != null) {
            objetoMobile = new ProdutoPdvMobile();
            objetoMobile.setId(produto.getId());
            objetoMobile.setCodigo(produto.getCodigo());
            objetoMobile.setQuantidade(quantidadeProduto);
            objetoMobile.setTipoProdutoEspecifico(produto.getProdutoEspecifico());
            objetoMobile.setTipoRegistro(produto.getTipo());
            // The kit list starts as null, so non-kit products, and kits built with
            // buscarComponenteFichaTecnica true, carry null rather than an empty list.
            objetoMobile.setListaComponentesKit(null);
            objetoMobile.setKit(produto.isKit());
            objetoMobile.setInativo(produto.isInativo() ? 1 : 0);
            // The component lookup receives the object under construction, so id, code, quantity,
            // types and kit flag set above are already filled when it reads them.
            if (objetoMobile.isKit() && !buscarComponenteFichaTecnica) {
                objetoMobile.setListaComponentesKit(ComponenteKitMobileUtil.getInstance().getListComponentesKit(objetoMobile));
            }
            // Products built here start with an empty kitPai rather than null.
            objetoMobile.setKitPai("");
            objetoMobile.setNomeProduto(produto.getNome());
        }
        return objetoMobile;
    }

    public void setTipoRegistro(TipoRegistroProduto tipoRegistro) {
        this.tipoRegistro = tipoRegistro;
    }

    /**
     * Never returns null: an object made with new ProdutoPdvMobile() and no setter call reports
     * PRODUTO.
     */
    public TipoRegistroProduto getTipoRegistro() {
        if (tipoRegistro != null) {
            return tipoRegistro;
        }
        return TipoRegistroProduto.PRODUTO;
    }

    /**
     * Chooses the lookup key: when the hierarchy id is null or zero it searches by hierarchy code,
     * otherwise by that id.
     */
    private static HierarquiaGrupoProduto getGrupoProduto(Produto produto) {
        if (Util.longNullOuZero(produto.getIdHierarquia())) {
            return HierarquiaGrupoProdutoRN.getInstance().buscarPorCodigo(produto.getHierarquia());
        } else {
            return HierarquiaGrupoProdutoRN.getInstance().buscarPorId(produto.getIdHierarquia());
        }
    }

    /**
     * Builds a select of one column with references to filial and codigo, filtered by equality on
     * both the group code and the branch code.
     */
    private static Sql getSqlHierarquiaFilial(String codigoGrupoProduto, String codigoFilial) {
        USelect u = new USelect(LimiteCreditoFormaPgmtoREST.IiIIiiiiiiIiiI(""));
        u.add(new ColunaSQL(AckEvent.IiIIiiiiiiIiiI("")));
        u.add(new Referencia("filial"));
        u.add(new Referencia("codigo"));
        u.add(new Condicao("codigo", Operador.IGUAL, codigoGrupoProduto));
        u.add(new Condicao("filial", Operador.IGUAL, codigoFilial));
        return new Sql(u);
    }

    /**
     * Only the first message sticks: after critica("A"), a later critica("B") leaves "A", and
     * criticado becomes true only alongside that first message.
     */
    public void critica(String critica) {
        if (Util.stringNullOrEmpty(this.critica)) {
            this.critica = critica;
            this.criticado = true;
        }
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public int getInativo() {
        return inativo;
    }

    public void setInativo(int inativo) {
        this.inativo = inativo;
    }

    public String getCritica() {
        return critica;
    }

    /**
     * Unlike critica(String), this overwrites any existing message and leaves criticado unchanged.
     */
    public void setCritica(String critica) {
        this.critica = critica;
    }

    public boolean isCriticado() {
        return criticado;
    }

    public void setCriticado(boolean criticado) {
        this.criticado = criticado;
    }

    public String getKitPai() {
        return kitPai;
    }

    public void setKitPai(String kitPai) {
        this.kitPai = kitPai;
    }

    public boolean isKit() {
        return kit;
    }

    public void setKit(boolean kit) {
        this.kit = kit;
    }

    public List<ComponenteKitMobile> getListaComponentesKit() {
        return listaComponentesKit;
    }

    public void setListaComponentesKit(List<ComponenteKitMobile> listaComponentesKit) {
        this.listaComponentesKit = listaComponentesKit;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public List<ComponenteFichaTecnicaMobile> getListaComponenteFichaTecnica() {
        return listaComponenteFichaTecnica;
    }

    public void setListaComponenteFichaTecnica(List<ComponenteFichaTecnicaMobile> listaComponenteFichaTecnica) {
        this.listaComponenteFichaTecnica = listaComponenteFichaTecnica;
    }

    public TipoProdutoEspecifico getTipoProdutoEspecifico() {
        return tipoProdutoEspecifico;
    }

    public void setTipoProdutoEspecifico(TipoProdutoEspecifico tipoProdutoEspecifico) {
        this.tipoProdutoEspecifico = tipoProdutoEspecifico;
    }

    public BigDecimal getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(BigDecimal quantidade) {
        this.quantidade = quantidade;
    }

    public String getNomeProduto() {
        return nomeProduto;
    }

    public void setNomeProduto(String nomeProduto) {
        this.nomeProduto = nomeProduto;
    }
}
