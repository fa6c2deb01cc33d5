/*
 * Adds one returnable container to the operation's list. It reads a numeric code and fetches the
 * matching Vasilhame through the remote client. It rejects the container if the same id is already
 * listed or if no totalization entry matches its product. On success the container is added, and
 * control either returns to the TotalizacaoVasilhameAcao given to the constructor or subtotalizes
 * the sale. Any UnicoMensagemUsuarioException is shown and the code is read again, and ESC returns
 * to the same totalization action.
 */
package Sistema.Control;

import Sistema.Model.VasilhameTotalizacao;
import Sistema.RN.ConsultaOptinDotz;
import Sistema.View.PainelEntradaSaida;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.estoque.Vasilhame;

import tellevia.jni.SWIGTYPE_p_int;

import java.util.List;

import evdemex.dto.pdv.BuscaVasilhameRequest;
import java.awt.event.KeyEvent;

public class InclusaoVasilhameAcao extends AbstractAcao {
	/**
	 * Fetched once when the instance is created, and each accepted container is appended to this
	 * list.
	 */
	private final List<Vasilhame> vasilhames = getPC().getOperacaoContexto().getVasilhames();

	private TotalizacaoVasilhameAcao acao;

	public InclusaoVasilhameAcao(TotalizacaoVasilhameAcao acao) {
		this.acao = acao;
	}

	@Override
	public void executa() {
		getPC().getLog().escreve(ConsultaOptinDotz.IIiiIiiIIiIi(""), getClass().getSimpleName());

		getPC().getPainelMenu().iniciaMenu();
		getPC().getPainelMenu().habilitaESC(SWIGTYPE_p_int.IIiiIiiIIiIi(""));

		leitura();
	}

	private void leitura() {
		PainelEntradaSaida painelEntradaSaida = getPC().getPainelEntradaSaida();
		painelEntradaSaida.leituraNumerica(
				ConsultaOptinDotz.IIiiIiiIIiIi(""), 
				10, 
				0, 
				false,
				false);
	}

	@Override
	public void trataEntradaDados(String dados) {
		Long codigoVasilhame;

		// A code that does not parse, or that parses to zero, makes the prompt reappear without
		// any remote request; "0", for example, is simply read again.
		if (Util.longNullOuZero(codigoVasilhame = Util.string2long(dados))) {
			leitura();
			return;
		}

		BuscaVasilhameRequest request = new BuscaVasilhameRequest();
		request.setId(codigoVasilhame);
		request.setSessao(getPC().getSessao());

		try {
			Vasilhame vasilhame = getPC().getRemotoClient().getVasilhame(request);
			// Validation runs before the add, so a rejected container never reaches the list.
			verificarProdutoParaVasilhame(vasilhame);
			vasilhames.add(vasilhame);

			// When neither totalizarVasilhames nor isTelaVenda holds, the sale is subtotalized
			// instead of reopening the totalization screen.
			if (acao.totalizarVasilhames() || acao.isTelaVenda()) {
			    getPC().executaAcao(acao);
			}else{
			    acao.subtotalizaVenda();
			}
		} catch (UnicoMensagemUsuarioException u) {
			getPC().exibeMensagem(u);
			leitura();
		}
	}

	private void verificarProdutoParaVasilhame(Vasilhame vasilhame) throws UnicoMensagemUsuarioException {
		// Compares ids with containers added earlier; the new one is not yet in the list, so it
		// cannot match itself.
		if (vasilhames.stream().filter(v -> v.getId().equals(vasilhame.getId())).findFirst().orElse(null) != null)
			throw new UnicoMensagemUsuarioException(SWIGTYPE_p_int.IIiiIiiIIiIi(""), ConsultaOptinDotz.IIiiIiiIIiIi("") + vasilhame.getId() + SWIGTYPE_p_int.IIiiIiiIIiIi(""));

		// Each totalization entry's container id is matched against the fetched container's
		// product id, not against its own id.
		VasilhameTotalizacao totalizacao = acao.getTotalizacaoVasilhames()
				.stream()
				.filter(t -> t.getIdVasilhame().equals(vasilhame.getIdProduto()))
				.findFirst().orElse(null);
		if (totalizacao == null) {
			throw new UnicoMensagemUsuarioException(ConsultaOptinDotz.IIiiIiiIIiIi(""), String.join("",
					SWIGTYPE_p_int.IIiiIiiIIiIi(""), vasilhame.getCodigoProduto(), ConsultaOptinDotz.IIiiIiiIIiIi(""),
					vasilhame.getNomeProduto()));
		}
	}

	@Override
	public void trataRequisicaoControle(int tecla) {
		// 27 = ESC
		if (tecla == KeyEvent.VK_ESCAPE) {
			getPC().executaAcao(this.acao);
		}
	}
}
