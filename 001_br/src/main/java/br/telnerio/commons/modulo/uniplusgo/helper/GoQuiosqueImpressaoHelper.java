/*
 * Builds the byte payloads for a kiosk's non-fiscal printer, plus a few plain-text slips. Every
 * printable path goes through the five-argument imprimirString. It reads serial number, line
 * spacing and partial-cut settings through confHelper, configures a printer object from
 * ImpressoraNaoFiscalFactory for the requested model, and returns the bytes from getBytesImpressao
 * to the caller. impressaoTeste and imprimirOrientacaoBalcao wrap those bytes in an EscPosCmdDto.
 * imprimirSenha and imprimirPagamentos only assemble text and never touch the printer.
 */
package br.telnerio.commons.modulo.uniplusgo.helper;

import br.telnerio.commons.core.documentosfiscais.sefaz.nfe.pojo.ProdutoNFE;
import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.ImpressoraNaoFiscal;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.ImpressoraNaoFiscalFactory;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.ModeloImpressoraNaoFiscal;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Pagamento;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.hub2b.produto.ConsultaProdutoEcommerceHub2bEcommerce;
import br.telnerio.commons.modulo.uniplusgo.dto.impressao.EscPosCmdDto;
import br.telnerio.commons.modulo.uniplusgo.dto.impressao.PaginaTesteDto;
import br.telnerio.commons.modulo.uniplusgo.dto.pedido.ComprovanteDTO;

import java.util.List;

import evlarix.pojo.ContaCliente;

import evdemex.nfce.ImpressaoDanfe;

public class GoQuiosqueImpressaoHelper {

	/**
	 * Used only to read the branch (filial) for the header and as context for
	 * ImpressaoOrientacaoBalcao.
	 */
	private final Sessao sessao;
	/**
	 * Bound at construction to one configuration id, so every setting read in imprimirString comes
	 * from that configuration.
	 */
	private final GoQuiosqueConfHelper confHelper;

	public GoQuiosqueImpressaoHelper(Sessao sessao, int idConf) {
		this.sessao = sessao;
		confHelper = new GoQuiosqueConfHelper(sessao, idConf);
	}

	/**
	 * The printer model comes from the request, not from configuration, so a test page can be
	 * produced for any supported model.
	 */
	public EscPosCmdDto impressaoTeste(PaginaTesteDto paginaTesteDto) throws UnicoMensagemUsuarioException {
		byte[] data = imprimirString(getTextoTeste(), paginaTesteDto.getModeloImpressora());
		EscPosCmdDto escPosCmdDto = new EscPosCmdDto();
		escPosCmdDto.setData(data);
		return escPosCmdDto;
	}

	/**
	 * The test text is eight pieces appended in a fixed alternating order, so changing one entry
	 * shifts the layout of the whole page.
	 */
	private String getTextoTeste() {
		StringBuilder sb = new StringBuilder();
		sb.append(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
		sb.append(ProdutoNFE.IiIIiiiiiiIiiI(""));
		sb.append(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
		sb.append(ProdutoNFE.IiIIiiiiiiIiiI(""));
		sb.append(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
		sb.append(ProdutoNFE.IiIIiiiiiiIiiI(""));
		sb.append(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
		sb.append(ProdutoNFE.IiIIiiiiiiIiiI(""));
		return sb.toString();
	}

	/**
	 * Convenience form with no header, no logo and logo-at-start off.
	 */
	public byte[] imprimirString(String texto, ModeloImpressoraNaoFiscal modeloImpressora) throws UnicoMensagemUsuarioException {
		return imprimirString(texto, modeloImpressora, null, null, false);
	}

	public byte[] imprimirString(String texto, ModeloImpressoraNaoFiscal modeloImpressora, String[] cabecalho, byte[] logoTipo,
			boolean imprimirLogoInicio) throws UnicoMensagemUsuarioException {
		// A stored value of 0, which is also the default when the setting is absent, is replaced
		// by 5 just below.
		int numeroSerial = confHelper.localInt(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), 0);
		double espacamento = Double.parseDouble(confHelper.localString(ProdutoNFE.IiIIiiiiiiIiiI(""), ""));
		// Only a stored value of exactly 1 enables the partial cut; 0, the default, or any other
		// number gives setCorteParcial(false).
		boolean cutPartial = confHelper.localInt(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""), 0) == 1 ? true : false;
		if (numeroSerial == 0) {
			numeroSerial = 5;
		}
		// All settings are applied to the printer object before inicializa and getBytesImpressao
		// are called on it.
		ImpressoraNaoFiscal impressoraNaoFiscal = ImpressoraNaoFiscalFactory.getImpressora(modeloImpressora);
		impressoraNaoFiscal.setCabecalho(cabecalho);
		impressoraNaoFiscal.setLogoTipo(logoTipo);
		impressoraNaoFiscal.setImprimirLogoInicio(imprimirLogoInicio);
		impressoraNaoFiscal.setNaoCriarPrintService(true);
		impressoraNaoFiscal.setCorteParcial(cutPartial);
		impressoraNaoFiscal.setEspacamentoEntreLinhas(espacamento);
		impressoraNaoFiscal.inicializa(null, numeroSerial, null, true);
		return impressoraNaoFiscal.getBytesImpressao(texto, true);
	}
	
	/**
	 * The header comes from the session's branch, with no logo, and the body text is produced by
	 * ImpressaoOrientacaoBalcao for the same model used to render it.
	 */
	public ComprovanteDTO imprimirOrientacaoBalcao(ContaCliente conta, ModeloImpressoraNaoFiscal modeloImpressora) throws UnicoMensagemUsuarioException {
		String[] cabecalho = ImpressaoDanfe.getCabecalhoPadrao(sessao.getFilial());
		String textoImpressao = ImpressaoOrientacaoBalcao.gerarTexto(conta, modeloImpressora, sessao);
		byte[] bytesImpressao = imprimirString(textoImpressao, modeloImpressora, cabecalho, null, false);
		EscPosCmdDto escPosCmdDto = new EscPosCmdDto();
		escPosCmdDto.setData(bytesImpressao);
		ComprovanteDTO comprovante = new ComprovanteDTO();
		comprovante.setDescricao(ConsultaProdutoEcommerceHub2bEcommerce.IiIIiiiiiiIiiI(""));
		comprovante.setEscPosCmd(escPosCmdDto);
		return comprovante;
	}

	/**
	 * The ticket number is the account number as text; the result is a leading newline, a label
	 * line and the number on its own line.
	 */
	public String imprimirSenha(ContaCliente conta, Sessao sessao) {
		String senha = String.valueOf(conta.getNumeroConta());
		StringBuilder sb = new StringBuilder("\n");
		sb.append("");
		sb.append("");
		sb.append("");
		sb.append(ProdutoNFE.IiIIiiiiiiIiiI(""));
		sb.append("\n");
		sb.append("");
		sb.append("");
		sb.append("");
		sb.append(senha);
		sb.append("\n");
		return sb.toString();
	}
	
	/**
	 * Only payments with a non-empty TEF receipt contribute, each preceded by a separator line; an
	 * empty list, or one with no receipts, yields an empty string.
	 */
	public String imprimirPagamentos(List<Pagamento> recebimentos) {
        StringBuilder comprovante = new StringBuilder();
        for (Pagamento recebimento : recebimentos) {
            if (!Util.stringNullOrEmpty(recebimento.getComprovanteTef())) {
                comprovante.append("").append("\n");
                comprovante.append(recebimento.getComprovanteTef());
            }
        }
        return comprovante.toString();
    }
}
