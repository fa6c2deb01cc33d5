package br.telnerio.commons.modulo.produto.dao;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sql.Sql;
import br.telnerio.commons.core.sql.usql.ColunaSQL;
import br.telnerio.commons.core.sql.usql.Condicao;
import br.telnerio.commons.core.sql.usql.Operador;
import br.telnerio.commons.core.sql.usql.Ordem;
import br.telnerio.commons.core.sql.usql.Referencia;
import br.telnerio.commons.core.sql.usql.USelect;
import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.dao.ProdutoCommonDAO;
import br.telnerio.commons.domain.dao.annotations.ExcluirFilhos;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoRegistroProduto;
import br.telnerio.commons.modulo.financeiro.bancoonline.sicoob.json.ResultadoNegativacaoSicoob;
import br.telnerio.commons.modulo.integracao.integracaoaccera.pojo.ProdutoAccera;
import br.telnerio.commons.modulo.integracao.integracaomercafacil.util.ProdutoAuxMercaFacil;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoEmpresaRN;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import evlarix.integracao.ifood.jsonv2.order.Delivery;

@ExcluirFilhos(
        tabelas = {"produtofornecedor", "produtosimilar",
                "produtoean", "variacao", "produtotributacaoestado",
                "produtoecommerce", "produtoimagemmercadolivre",
                "produtofretemercadolivre", "produtoatributocategoriaml"},
        campos = {"idproduto", "idproduto", "idproduto", "idproduto",
                "idproduto", "idproduto", "idproduto",
                "idproduto", "idproduto"}
)
public class ProdutoDAO extends ProdutoCommonDAO {

	public List<ProdutoAccera> buscarProdutosIntegracaoAccera(List<Long> produtos, LocalDate consultaApartirDe) {
		final USelect select = new USelect(getTabela());
		
		select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), new String[] { Delivery.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI(""), new String[] { ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), new String[] { Delivery.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL("", ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), new String[] { Delivery.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI(""), new String[] { ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI(""), ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), new String[] { Delivery.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL("", ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), new String[] { Delivery.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI(""), new String[] { ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("") }));
		select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));

		select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Delivery.IiIIiiiiiiIiiI("")));

		select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));

		select.add(new Referencia(Delivery.IiIIiiiiiiIiiI("")));

		select.add(new Condicao(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), Operador.CONTIDO_EM, produtos.toArray(new Long[0])));

		if(consultaApartirDe != null)
			select.add(new Condicao(Delivery.IiIIiiiiiiIiiI(""), Operador.MENOR_IGUAL_QUE, consultaApartirDe));

		select.add(new Ordem(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
		select.add(new Ordem(Delivery.IiIIiiiiiiIiiI("")));

		Sql sql = new Sql(select);

		return sql.executaQuery(t -> {
            ProdutoAccera produto = new ProdutoAccera();
            final Sql trs1 = t;

            produto.setInativo(trs1.getInt(Delivery.IiIIiiiiiiIiiI("")) == 1);
            produto.setCodigo(trs1.getString(""));
            produto.setCodigoBarras(trs1.getString(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
            produto.setDescricao(trs1.getString(Delivery.IiIIiiiiiiIiiI("")));
            produto.setCnpjFornecedor(trs1.getString(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
            produto.setRazaoSocialFornecedor(trs1.getString(Delivery.IiIIiiiiiiIiiI("")));
            produto.setDescricaoTipoEmbalagem(trs1.getString(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));

            produto.setDataCadastro(trs1.getDate(Delivery.IiIIiiiiiiIiiI("")));

            if (produto.getDataCadastro() == null) {
                produto.setDataCadastro(DataHoraFactory.long2LocalDate(trs1.getLong(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""))));
            }

            produto.setCodigoGrupo(trs1.getString(Delivery.IiIIiiiiiiIiiI("")).replace(" ", ""));
            produto.setDescricaoGrupo(trs1.getString(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));

            String codFamilia = trs1.getString(Delivery.IiIIiiiiiiIiiI(""));

            if (!Util.stringNullOrEmpty(codFamilia)) {
                produto.setCodigoFamilia(codFamilia.replace(" ", ""));
                produto.setDescricaoFamilia(trs1.getString(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
            }

            return produto;
        });
	}

	public List<ProdutoAuxMercaFacil> buscaProdutosIntegracaoMercaFacil(List<Filial> filiais, Long idEmpresa) {
		List<ProdutoAuxMercaFacil> result = new ArrayList<>();
		USelect select = new USelect(getTabela());

		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL("", ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), new String[] { Delivery.IiIIiiiiiiIiiI("") }));

		select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
		select.add(new ColunaSQL(""));
		select.add(new ColunaSQL(Delivery.IiIIiiiiiiIiiI("")));

		select.add(new ColunaSQL("", ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""), new String[] { Delivery.IiIIiiiiiiIiiI("") }));

		select.add(new ColunaSQL(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));

		Sql sql = new Sql(select);

		sql.executaQuery();

		Sql trs1 = sql;
		
		while (trs1.next()) {
			ProdutoAuxMercaFacil prodmf = new ProdutoAuxMercaFacil();

			prodmf.setIdProduto(sql.getLong(""));

			String grupoOuFamilia = sql.getString(Delivery.IiIIiiiiiiIiiI("")).replace(" ", "");
			prodmf.setGrupoProduto(grupoOuFamilia);

			if (Util.stringNullOrEmpty(grupoOuFamilia)) {
				String tipoProduto = sql.getString(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI(""));

				if(EnumUtils.getPorId(TipoRegistroProduto.class, tipoProduto) == TipoRegistroProduto.SERVICO) {
					prodmf.setGrupoProduto(Delivery.IiIIiiiiiiIiiI(""));
				}
			}
			
			prodmf.setEan(sql.getString(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));

			prodmf.setCodigo(sql.getString(""));
			prodmf.setNome(sql.getString(Delivery.IiIIiiiiiiIiiI("")));
			prodmf.setUnidade(sql.getString(ResultadoNegativacaoSicoob.IiIIiiiiiiIiiI("")));
			
			trs1 = sql;
			addRegistroFilial(result, prodmf, filiais, idEmpresa);

		}

		sql.close();

		return result;
	}

	private void addRegistroFilial(List<ProdutoAuxMercaFacil> result, ProdutoAuxMercaFacil base, List<Filial> filiais, Long idEmpresa) {
		if(FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRODUTO_EMPRESA)) {
            if(ProdutoEmpresaRN.getInstance().isPermiteVenderProdutoEmpresa(base.getIdProduto(), idEmpresa)) {
                final Iterator<Filial> it = filiais.iterator();
                while (it.hasNext()) {
                    final Filial f = it.next();

                    ProdutoAuxMercaFacil item = (ProdutoAuxMercaFacil) base.clonar();
                    item.setFilial(f.getCodigo());

                    result.add(item);
                }
            }
		} else {
            final Iterator<Filial> it = filiais.iterator();
            while (it.hasNext()) {
                final Filial f = it.next();

                ProdutoAuxMercaFacil item = (ProdutoAuxMercaFacil) base.clonar();
                item.setFilial(f.getCodigo());

                result.add(item);
            }
        }
	}

}
