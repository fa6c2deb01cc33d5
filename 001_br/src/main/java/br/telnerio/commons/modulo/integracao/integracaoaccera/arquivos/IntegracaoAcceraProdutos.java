/*
 * Exports the products that ProdutoRN returns for the supplier IDs and end date passed to the
 * constructor. The file is a header built from the given branch, one value record per product, and
 * a footer record. geraRemessa returns null when the query result is null or empty. getRegistro
 * writes a fixed field sequence: supplier CNPJ without its mask, supplier name, product code and
 * description, group, family or blanks, another blank pair, fixed values, barcode, packaging
 * description, the inactive flag and the registration date.
 */
package br.telnerio.commons.modulo.integracao.integracaoaccera.arquivos;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.Vendedor;
import br.telnerio.commons.modulo.integracao.arquivo.ArquivoRemessaIntegracao;
import br.telnerio.commons.modulo.integracao.arquivo.Registro;
import br.telnerio.commons.modulo.integracao.integracaoaccera.pojo.ProdutoAccera;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import java.time.LocalDate;
import java.util.List;

import evlarix.unipluspos.CacheTemporario;

public class IntegracaoAcceraProdutos extends IntegracaoAcceraBase {

	private LocalDate dataFim;
	private List<Long> listaIDsFornecedores;
	private Filial filial;

	public IntegracaoAcceraProdutos(Filial filial, List<Long> listaIDsFornecedores, LocalDate dataFim) {
		super();
		this.filial = filial;
		this.listaIDsFornecedores = listaIDsFornecedores;
		this.dataFim = dataFim;
	}

	@Override
	public String getPrefixoArqquivo() {
		return CacheTemporario.IiIIiiiiiiIiiI("");
	}

	@Override
	public ArquivoRemessaIntegracao geraRemessa() throws UnicoMensagemUsuarioException {

		List<ProdutoAccera> listaProdutos = ProdutoRN.getInstance().buscarProdutosIntegracaoAccera(listaIDsFornecedores, dataFim);

		if (!Util.listNullOrEmpty(listaProdutos)) {
			ArquivoRemessaIntegracao retorno = new ArquivoRemessaIntegracao();
			retorno.add(getRegistroCabecalhoComFilialDataCriacao(Vendedor.IiIIiiiiiiIiiI(""), filial));

			for (ProdutoAccera produto : listaProdutos) {
				retorno.add(getRegistro(produto));
			}

			retorno.add(getRegistroRodape());

			return retorno;
		}

		return null;
	}

	private Registro getRegistro(ProdutoAccera p) throws UnicoMensagemUsuarioException {
		Registro ret = getRegistroValor(CacheTemporario.IiIIiiiiiiIiiI(""));

		// The product code placed in the suffix lets messages about this record point to the
		// product.
		ret.setSufixoCritica(Vendedor.IiIIiiiiiiIiiI("") + p.getCodigo() + CacheTemporario.IiIIiiiiiiIiiI(""));
		ret.add(Vendedor.IiIIiiiiiiIiiI(""), 0, 0, CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(p.getCnpjFornecedor()), 18);
		ret.add(CacheTemporario.IiIIiiiiiiIiiI(""), 0, 0, p.getRazaoSocialFornecedor(), 60);
		ret.add(Vendedor.IiIIiiiiiiIiiI(""), 0, 0, p.getCodigo(), 18);
		ret.add(CacheTemporario.IiIIiiiiiiIiiI(""), 0, 0, p.getDescricao(), 60);
		ret.add(Vendedor.IiIIiiiiiiIiiI(""), 0, 0, p.getCodigoGrupo(), 18);
		ret.add(CacheTemporario.IiIIiiiiiiIiiI(""), 0, 0, p.getDescricaoGrupo(), 60);

		// When there is no family code, blanks with the same 18 and 60 arguments take the place of
		// the family code and description. This keeps the same field sequence whether or not a
		// family exists.
		if (!Util.stringNullOrEmpty(p.getCodigoFamilia())) {
			ret.add(Vendedor.IiIIiiiiiiIiiI(""), 0, 0, p.getCodigoFamilia(), 18);
			ret.add(CacheTemporario.IiIIiiiiiiIiiI(""), 0, 0, p.getDescricaoFamilia(), 60);
		} else {
			ret.addBrancos(Vendedor.IiIIiiiiiiIiiI(""), 0, 0, 18);
			ret.addBrancos(CacheTemporario.IiIIiiiiiiIiiI(""), 0, 0, 60);
		}

		// This blank pair is written for every product, whatever its family data.
		ret.addBrancos(Vendedor.IiIIiiiiiiIiiI(""), 0, 0, 18);
		ret.addBrancos(CacheTemporario.IiIIiiiiiiIiiI(""), 0, 0, 60);
		// This value, and those added after the barcode and packaging description, are fixed and
		// do not come from the product.
		ret.add(Vendedor.IiIIiiiiiiIiiI(""), 0, 0, CacheTemporario.IiIIiiiiiiIiiI(""), 1);
		ret.add(Vendedor.IiIIiiiiiiIiiI(""), 0, 0, p.getCodigoBarras(), 18);
		ret.add(CacheTemporario.IiIIiiiiiiIiiI(""), 0, 0, p.getDescricaoTipoEmbalagem(), 20);
		ret.add(Vendedor.IiIIiiiiiiIiiI(""), 0, 0, CacheTemporario.IiIIiiiiiiIiiI(""), 8);
		ret.addComoNumero(Vendedor.IiIIiiiiiiIiiI(""), 0, 0, CacheTemporario.IiIIiiiiiiIiiI(""), 15);
		// Inactive products get a flag value and active ones an empty string.
		ret.add(Vendedor.IiIIiiiiiiIiiI(""), 0, 0, p.isInativo() ? CacheTemporario.IiIIiiiiiiIiiI("") : "", 1);
		// The registration date is formatted into a string before it is added. It is written
		// without a separator because it ends the record.
		ret.addSemSeparador(Vendedor.IiIIiiiiiiIiiI(""), 0, 0, Util.formataDataHora(p.getDataCadastro(), CacheTemporario.IiIIiiiiiiIiiI("")), 8);

		return ret;
	}

}
