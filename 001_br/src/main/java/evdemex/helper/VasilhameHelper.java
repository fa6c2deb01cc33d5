/*
 * Serves PDV container requests. buscar loads a container by id and throws a user message if it is
 * missing, closed, reversed, from another branch than the session, or tied to another product than
 * the one requested. Otherwise it copies the product code and name onto the container. incluir
 * stores a new container unless one with the same UUID already exists.
 */
package evdemex.helper;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.enuns.estoque.StatusVasilhame;
import br.telnerio.commons.domain.pojo.estoque.Vasilhame;
import br.telnerio.commons.modulo.cobrancaescritural.relatorio.FrancesinhaRemessaRelatorio;
import br.telnerio.commons.modulo.estoque.regranegocio.VasilhameRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;

import evlarix.agrupador.AgrupamentoContaHelper;

import evdemex.dto.pdv.BuscaVasilhameRequest;
import evdemex.dto.pdv.InclusaoVasilhameRequest;

public class VasilhameHelper {

	public Vasilhame buscar(BuscaVasilhameRequest request) throws UnicoMensagemUsuarioException {
		Vasilhame vasilhame = VasilhameRN.getInstance().buscarPorId(request.getId());
		// The checks run in this order, and the first one that fails throws. Each message inserts
		// a prefix at position 0 (2 & 5, 5 >> 3 and 3 >> 2 all equal 0), then appends the
		// requested id and a suffix.
		if (vasilhame == null) {
			throw new UnicoMensagemUsuarioException(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""),
					new StringBuilder().insert(2 & 5, FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""))
							.append(request.getId()).append(AgrupamentoContaHelper.IiIIiiiiiiIiiI("")).toString());
		} else if (vasilhame.getStatus() == StatusVasilhame.FECHADO) {
			throw new UnicoMensagemUsuarioException(FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""),
					new StringBuilder().insert(5 >> 3, AgrupamentoContaHelper.IiIIiiiiiiIiiI(""))
							.append(request.getId()).append(FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI("")).toString());
		} else if (vasilhame.getStatus() == StatusVasilhame.ESTORNADO) {
			throw new UnicoMensagemUsuarioException(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""),
					new StringBuilder().insert(2 & 5, FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""))
							.append(request.getId()).append(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""))
							.toString());
		} else if (!vasilhame.getIdFilial().equals(request.getSessao().getIdFilial())) {
			throw new UnicoMensagemUsuarioException(FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""),
					new StringBuilder().insert(3 >> 2, AgrupamentoContaHelper.IiIIiiiiiiIiiI(""))
							.append(request.getId()).append(FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""))
							.append(request.getSessao().getCodigoFilial()).toString());
		} else if (request.getIdVasilhame() != null
				&& !request.getIdVasilhame().equals(vasilhame.getIdProduto())) {
			throw new UnicoMensagemUsuarioException(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""),
					new StringBuilder()
							.insert(3 >> 2, FrancesinhaRemessaRelatorio.IiIIiiiiiiIiiI(""))
							.append(request.getId()).append(AgrupamentoContaHelper.IiIIiiiiiiIiiI(""))
							.append(request.getCodigo()).append("").append(request.getNome()).toString());
		}
		// If no product is found, the container is returned without its code and name set.
		Produto produto = ProdutoRN.getInstance().buscarPorId(vasilhame.getIdProduto());
		if (produto != null) {
			vasilhame.setCodigoProduto(produto.getCodigo());
			vasilhame.setNomeProduto(produto.getNome());
		}
		return vasilhame;
	}

	public Vasilhame incluir(InclusaoVasilhameRequest request) throws UnicoMensagemUsuarioException {
		// The UUID lookup makes a repeated submission return the stored record instead of
		// inserting it again.
		Vasilhame vasilhame = VasilhameRN.getInstance().buscarPorUuid(request.getVasilhame().getUuid());
		if (vasilhame != null) {
			return vasilhame;
		}
		VasilhameRN.getInstance().incluirVasilhame(request.getVasilhame(), request.getSessao());
		return request.getVasilhame();
	}

}
