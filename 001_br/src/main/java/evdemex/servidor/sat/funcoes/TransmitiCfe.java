/*
 * Sends a CF-e through the SAT flow. Operations that are not local are registered through
 * incluirCfe, while local ones get their XML rebuilt and the stored document updated through
 * gerarXml. Both paths end in the inherited autorizar. setDadosDocumento is the step they share:
 * it loads branch data, fills the operation and stores the generated XML on it as UTF-8 bytes.
 */
package evdemex.servidor.sat.funcoes;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.domain.pojo.Operacao;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.mercadolivre.produto.perguntaresposta.RespostaPerguntaMercadoLivre;
import br.telnerio.commons.modulo.pdv.regranegocio.OperacaoRN;
import br.telnerio.commons.modulo.vendas.relatorio.AnaliseVendasProdutoFilial;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.nio.charset.StandardCharsets;

import evdemex.CriarSessao;
import evdemex.dto.doceletronico.DocumentoEletronicoRequest;
import evdemex.servidor.ServidorPdvHelper;
import evdemex.servidor.sat.GeraXmlCFE;
import evdemex.servidor.sat.RetornoCFE;
import evdemex.servidor.sat.SatHelper;

@SuppressFBWarnings(value = "DM_DEFAULT_ENCODING", justification = "Mantido por compatibilidade")
public class TransmitiCfe extends AbstractTransmitirCfe {

	/**
	 * Builds its own session from the operation's user and branch and checks for pending
	 * transactions before anything is written; the overload below skips that check and uses the
	 * caller's session.
	 */
	public RetornoCFE transmitir(DocumentoEletronicoRequest req) throws UnicoMensagemUsuarioException {
		Operacao operacao = req.getOperacao();
		Sessao sessao = CriarSessao.get(operacao.getUsuario(), operacao.getFilial());
		new VerificaTransacaoPendente().verificar(sessao);
		if (!operacao.isOperacaoLocal()) {
			operacao = incluirCfe(req, sessao);
		} else {
			gerarXml(req, sessao);
		}
		// autorizar receives the operation returned by incluirCfe, which may be an already stored
		// record rather than the one in the request.
		return autorizar(operacao, sessao);
		
	}

	@Override
	public RetornoCFE transmitir(DocumentoEletronicoRequest req, Sessao sessao) throws UnicoMensagemUsuarioException {
		Operacao operacao = req.getOperacao();
		if (!operacao.isOperacaoLocal()) {
			operacao = incluirCfe(req, sessao);
		} else {
			gerarXml(req, sessao);
		}
		return autorizar(operacao, sessao);
	}

	public Operacao incluirCfe(DocumentoEletronicoRequest req, Sessao sessao) throws UnicoMensagemUsuarioException {
		Operacao operacao = req.getOperacao();
		Operacao rps = req.getRps();
		getLog().traco();
		getLog().debug(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""));
		getLog().debug(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""), operacao.getFilial(), AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), operacao.getPdv(), RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""), operacao.getData(), AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""), operacao.getSequencia(), RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""), operacao.getUsuario());
		// The UUID lookup makes inclusion repeatable: a second call with the same operation
		// returns the stored record without regenerating XML or including it again.
		Operacao rt = OperacaoRN.getInstance().buscarPorUUID(operacao.getUuid());
		if (rt != null) {
			return rt;
		}
		// The XML is built before SatHelper.incluir, so the included operation already carries it.
		setDadosDocumento(req, sessao);
		getLog().debug(AnaliseVendasProdutoFilial.IiIIiiiiiiIiiI(""));
		SatHelper.getInstance().incluir(operacao, rps, sessao);
		return operacao;
	}

	public void gerarXml(DocumentoEletronicoRequest req, Sessao sessao)	throws UnicoMensagemUsuarioException {
		setDadosDocumento(req, sessao);
		SatHelper.getInstance().alterarDocumento(req.getOperacao(), sessao);
	}

	public void setDadosDocumento(DocumentoEletronicoRequest req, Sessao sessao) throws UnicoMensagemUsuarioException {
		Operacao operacao = req.getOperacao();
		ServidorPdvHelper.getInstance().carregarDadosFilial(req, sessao, false);
		setDadosOperacao(operacao, sessao);
		getLog().debug(RespostaPerguntaMercadoLivre.IiIIiiiiiiIiiI(""));
		// Must run last, because the XML is generated from the request after branch and operation
		// data have been filled in.
		operacao.setXmlNfceAutorizado(new GeraXmlCFE(req).gerar().getBytes(StandardCharsets.UTF_8));
	}
}
