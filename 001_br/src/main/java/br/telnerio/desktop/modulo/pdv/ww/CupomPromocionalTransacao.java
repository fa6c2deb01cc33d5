/*
 * Transaction window for CupomPromocional records. It binds CupomPromocionalView to
 * CupomPromocionalRN and adds the steps the generic JanelaTransacao does not cover. When a record
 * is bound, it loads the cupom's filiais, fills in each one's codigo and nome from the Filial
 * register, and passes the list to the view. When the record is saved, getObjeto adds the product
 * codigo, the family codigo and the view's filial list to the object built by the superclass.
 */
package br.telnerio.desktop.modulo.pdv.ww;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.AbstractPojo;
import br.telnerio.commons.domain.pojo.FamiliaProduto;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.pafecf.CupomPromocional;
import br.telnerio.commons.domain.pojo.pafecf.CupomPromocionalFilial;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.pdv.regranegocio.CupomPromocionalFilialRN;
import br.telnerio.commons.modulo.pdv.regranegocio.CupomPromocionalRN;
import br.telnerio.commons.modulo.produto.regranegocio.FamiliaProdutoRN;
import br.telnerio.desktop.sistema.JanelaTransacao;

import java.math.BigDecimal;
import java.util.List;

public class CupomPromocionalTransacao extends JanelaTransacao<CupomPromocionalView> {
    public CupomPromocionalTransacao(String titulo, String idJanela) {
        super(titulo, idJanela);
        setFormPanel(new CupomPromocionalView());
        setRegraNegocio(CupomPromocionalRN.getInstance());
    }

    @Override
    public void setIdBinding(Object id) throws UnicoMensagemUsuarioException {
        // The superclass runs first, so the mode is set before it is tested. In any mode other
        // than 0 the id is cast to Long to load the filiais. In any mode other than 2 the view's
        // produtoFamiliaListener is called.
        super.setIdBinding(id);

        if (getModo() != 0){
            setFiliais((Long) id);
        }

        if (getModo() != 2){
            getFormPanel().produtoFamiliaListener();
        }
    }

    /**
     * Each row costs one FilialRN lookup; when that lookup returns null, the row keeps the codigo
     * and nome it was loaded with.
     */
    private void setFiliais(Long id) {
        List<CupomPromocionalFilial> filiais = CupomPromocionalFilialRN.getInstance().buscarListaPorCupom(id);

        for (CupomPromocionalFilial filial : filiais) {
            Filial filialCadastro = FilialRN.getInstance().buscarPorId(filial.getIdFilial());

            if (filialCadastro != null){
                filial.setCodigoFilial(filialCadastro.getCodigo());
                filial.setNomeFilial(filialCadastro.getNome());
            }
        }

        getFormPanel().setFiliais(filiais);
    }

    @Override
    protected AbstractPojo getObjeto() throws UnicoMensagemUsuarioException {
        CupomPromocional cuponPromocional = (CupomPromocional) super.getObjeto();

        Produto produto = getFormPanel().getPrompProduto().getValor();
        // An empty string is stored when no produto is selected; the familia codigo below follows
        // the same rule.
        cuponPromocional.setProduto(produto != null ? produto.getCodigo() : "");

        FamiliaProduto grupoProduto = FamiliaProdutoRN.getInstance().buscarPorId(getFormPanel().getCmbFamilia().getValor());
        cuponPromocional.setFamiliaProduto(grupoProduto != null ? grupoProduto.getCodigo() : "");

        cuponPromocional.setFiliais(getFormPanel().getFiliais());

        // When both idProduto and idFamiliaProduto are null or zero, quantidade is forced to
        // BigDecimal.ZERO before the object is returned.
        if (Util.longNullOuZero(cuponPromocional.getIdProduto()) && Util.longNullOuZero(cuponPromocional.getIdFamiliaProduto())){
            cuponPromocional.setQuantidade(BigDecimal.ZERO);
        }

        return cuponPromocional;
    }
}
