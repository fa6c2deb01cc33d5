/*
 * Describes the register holding the entity's complementary data (name, address, telephone,
 * e-mail), taken from one Filial. validarRegistro checks that the Filial is present, that name,
 * street and district are not blank, and that the CEP and telephone pass the inherited checks. It
 * throws on the first failure. getLayout then writes the record code and the Filial fields in a
 * fixed order through the inherited append helpers.
 */
package br.telnerio.commons.sped.fiscal.bloco0;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoClienteEcommerceClimba;
import br.telnerio.commons.modulo.r2d2rest.pojo.dto.ResponseVariacao;
import br.telnerio.commons.sped.fiscal.RegistroSped;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.SpedException;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBloco0;

import java.util.List;

@RegistroSpedFiscalAnotacao(registro = "0005", descricao = "Dados complementares da entidade")
public class Registro0005 extends RegistroSped implements RegistroBloco0 {

	public static final long serialVersionUID = -4558104887828040610L;

	/**
	 * Source of every data field; both getLayout and validarRegistro read it, so it must be set
	 * before either is called.
	 */
	private Filial filial;

	public Registro0005() {
	}

	public Filial getFilial() {
		return filial;
	}

	public void setFilial(Filial filial) {
		this.filial = filial;
	}

	@Override
	public String getLayout() {
		StringBuilder sb = new StringBuilder();

		// Field order is the record layout: code, name, CEP, street, number, complement, district,
		// telephone, an empty slot, e-mail.
		appendString(sb, getRegistro());
		appendString(sb, getFilial().getNome());
		appendCep(sb, getFilial().getCep());
		appendString(sb, getFilial().getEndereco());
		appendString(sb, getFilial().getNumero());
		appendString(sb, getFilial().getComplemento());
		appendString(sb, getFilial().getBairro());
		appendFone(sb, getFilial().getTelefone());
		// An empty value fills the slot between telephone and e-mail so that e-mail keeps its
		// position.
		appendString(sb, "");
		appendString(sb, getFilial().getEmail());

		appendFim(sb);
		return sb.toString();
	}

	@Override
	public List<SpedException> validarRegistro() throws SpedException {
		// A missing Filial fails with UnicoException before any getter is dereferenced; the other
		// checks throw SpedException.
		if (getFilial() == null) {
			throw new UnicoException(ResponseVariacao.IiIIiiiiiiIiiI(""), PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""));
		}

		// Trimming makes a name of only spaces, such as "  ", count as empty.
		if (getFilial().getNome().trim().isEmpty()) {
			throw new SpedException(ResponseVariacao.IiIIiiiiiiIiiI(""), this.getClass(), PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""));
		}

		if (getFilial().getEndereco().trim().isEmpty()) {
			throw new SpedException(ResponseVariacao.IiIIiiiiiiIiiI(""), this.getClass(), PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""));
		}

		if (getFilial().getBairro().trim().isEmpty()) {
			throw new SpedException(ResponseVariacao.IiIIiiiiiiIiiI(""), this.getClass(), PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI(""));
		}

		String erro;

		// isCepValido returns null when the CEP passes, otherwise error text that is appended to
		// the exception message.
		if ((erro = isCepValido(getFilial().getCep())) != null) {
			throw new SpedException(ResponseVariacao.IiIIiiiiiiIiiI(""), this.getClass(), PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI("") + erro);
		}

		if ((erro = isTelefoneValido(getFilial().getTelefone())) != null) {
			throw new SpedException(ResponseVariacao.IiIIiiiiiiIiiI(""), this.getClass(), PedidoClienteEcommerceClimba.IiIIiiiiiiIiiI("") + erro);
		}
		// Reaching here means every check passed; no exception list is built for this register.
		return null;
	}

}
