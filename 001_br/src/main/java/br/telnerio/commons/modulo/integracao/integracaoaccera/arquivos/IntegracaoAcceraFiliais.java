/*
 * Builds an export file that lists each branch returned by FilialRN, framed by a header record
 * built from the branch given to the constructor and a closing footer record. geraRemessa takes no
 * date range and returns the file even when the branch list is empty, in which case it holds only
 * the header and footer. getRegistroFilial writes one value record per branch in a fixed field
 * order: the CNPJ with its mask stripped, full legal name, state, city, district, the postal code
 * reduced to digits, and an inactive flag.
 */
package br.telnerio.commons.modulo.integracao.integracaoaccera.arquivos;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.CPFCNPJ;
import br.telnerio.commons.core.util.InativoFilial;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.vendas.FiltroConsultaDocumentoItemVenda;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.pedido.Vendedor;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.integracao.arquivo.ArquivoRemessaIntegracao;
import br.telnerio.commons.modulo.integracao.arquivo.Registro;

public class IntegracaoAcceraFiliais extends IntegracaoAcceraBase {
	/**
	 * Set once from the caller's branch, and read only when building the header record.
	 */
	private Filial matriz;

	public IntegracaoAcceraFiliais(Filial filialUsuario) {
		super();
		matriz = filialUsuario;
	}

	@Override
	public String getPrefixoArqquivo() {
		return FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI("");
	}

	@Override
	public ArquivoRemessaIntegracao geraRemessa() throws UnicoMensagemUsuarioException {

		ArquivoRemessaIntegracao retorno = new ArquivoRemessaIntegracao();

		retorno.add(getRegistroCabecalhoComFilialDataCriacao(Vendedor.IiIIiiiiiiIiiI(""), matriz));

		for (Filial f : FilialRN.getInstance().getFiliais()) {
			retorno.add(getRegistroFilial(f));
		}
		retorno.add(getRegistroRodape());
		return retorno;
	}

	private Registro getRegistroFilial(Filial f) {
		Registro ret = getRegistroValor(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));

		// The suffix uses the CNPJ as stored, mask included, while the field added next uses the
		// cleaned value.
		ret.setSufixoCritica(Vendedor.IiIIiiiiiiIiiI("") + f.getCnpj() + FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""));
		ret.add(Vendedor.IiIIiiiiiiIiiI(""), 0, 0, CPFCNPJ.limpaMascaraCpfCnpjAlfaNumerico(f.getCnpj()), 18);
		ret.add(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), 0, 0, f.getRazaoSocialCompleta(), 60);
		ret.add(Vendedor.IiIIiiiiiiIiiI(""), 0, 0, f.getEstado(), 2);
		ret.add(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), 0, 0, f.getCidade(), 60);
		ret.add(Vendedor.IiIIiiiiiiIiiI(""), 0, 0, f.getBairro(), 60);
		ret.add(FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), 0, 0, Util.apenasNumeros(f.getCep()), 8);
		// addSemSeparador is used because this is the last field of the record. Branches whose
		// getInativo equals InativoFilial.NAO get an empty value; any other value, including null,
		// gets the alternative text.
		ret.addSemSeparador(Vendedor.IiIIiiiiiiIiiI(""), 0, 0, InativoFilial.NAO.equals(f.getInativo()) ? "" : FiltroConsultaDocumentoItemVenda.IiIIiiiiiiIiiI(""), 1);

		return ret;
	}

}
