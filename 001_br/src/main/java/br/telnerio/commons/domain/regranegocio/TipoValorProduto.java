/*
 * Value object naming a kind of product price, plus a builder for the list of price kinds a user
 * can choose from. The three constants are negative ids for the built-in kinds, while price-list
 * (pauta) entries reuse their own record ids in the same field. getListTipoValorProduto adds kinds
 * in a fixed order based on two flags and licensed features. toString returns the name, so the
 * array elements display by name.
 */
package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.uboleto.util.ExtratorCodigoBarrasBoletoPdf;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.pagamento.AdditionalInfo;

import java.util.ArrayList;
import java.util.List;

public class TipoValorProduto extends AbstractRegraNegocioSimplificada {

    /**
     * Negative ids mark the built-in kinds; pauta entries carry their stored record ids instead.
     */
    public static final Long PRECO_EMBALAGEM = -1L;
    public static final Long VENDA = -2L;
    public static final Long CUSTO = -3L;
    private Long id;
    private String nome;

    public TipoValorProduto() {
    }

    public TipoValorProduto(Long id, String nome) {
        super();
        this.id = id;
        this.nome = nome;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    /**
     * Result order is cost (only if isUtilizarPrecoCustoProduto), then sale, which is always
     * added, then package price (only if isUtilizaControlePorGrade), then pautas. For example,
     * both flags false and PAUTA_PRECO off give a one-element array holding VENDA.
     */
    public Object[] getListTipoValorProduto(Sessao sessao, boolean isUtilizaControlePorGrade,
            boolean isUtilizarPrecoCustoProduto) {
        List<TipoValorProduto> listaProduto = new ArrayList<TipoValorProduto>();
        if (isUtilizarPrecoCustoProduto) {
            TipoValorProduto custo = new TipoValorProduto(CUSTO, ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""));
            listaProduto.add(custo);
        }
        TipoValorProduto venda = new TipoValorProduto(VENDA, AdditionalInfo.IiIIiiiiiiIiiI(""));
        listaProduto.add(venda);

        if (isUtilizaControlePorGrade) {
            TipoValorProduto precoEmbalagem = new TipoValorProduto(PRECO_EMBALAGEM, ExtratorCodigoBarrasBoletoPdf.IiIIiiiiiiIiiI(""));
            listaProduto.add(precoEmbalagem);
        }

        // Pautas come from one of two sources: PautaPrecoRN, filtered by the session's branch,
        // when PAUTA_PRECO_CADASTRO is on, otherwise PautaPreco.getListPautaPreco.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO)) {
            TipoValorProduto pauta;
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO)) {
                List<br.telnerio.commons.domain.pojo.PautaPreco> listPautas = PautaPrecoRN.getInstance().buscarListaPorFilial(sessao.getIdFilial());
                
                // A null or empty list adds nothing.
                if (!Util.listNullOrEmpty(listPautas)) {
                    for (br.telnerio.commons.domain.pojo.PautaPreco p : listPautas) {
                        // Id 0 and inactive pautas are left out; p.getId() must not be null here
                        // or equals throws.
                        if (p.getId().equals(0L) || p.isInativo()) {
                            continue;
                        }
                        pauta = new TipoValorProduto(p.getId(), p.getNome());
                        listaProduto.add(pauta);
                    }
                }
            } else {
                Object[] pautasPreco = PautaPreco.getInstance().getListPautaPreco(sessao);

                for (Object obj : pautasPreco) {
                    // Every element is cast to PautaPreco, so the array must hold only that type.
                    PautaPreco precoImpl = (PautaPreco) obj;
                    Long id = precoImpl.getId();
                    String nome = precoImpl.getNome();
                    // Comparing with 0 unboxes the Long, so a null id would throw; in this branch
                    // only id 0 is skipped and inactive entries are kept.
                    if (id != 0) {
                        pauta = new TipoValorProduto(id, nome);
                        listaProduto.add(pauta);
                    }
                }
            }
        }
        // Returns Object[] rather than TipoValorProduto[], so callers must cast each element.
        return listaProduto.toArray();
    }

    @Override
    public String toString() {
        return getNome();
    }
}
