package br.telnerio.commons.domain.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.NCMTIPI;
import br.telnerio.commons.domain.pojo.ValorMinimoInterface;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;

import java.math.BigDecimal;

import evlarix.unimobile.pojo.ProdutoEanRP;

@SuppressWarnings("unused")
public class ValidaValorMinimoRN extends AbstractRegraNegocioSimplificada {
	private static ValidaValorMinimoRN instance;

	public static ValidaValorMinimoRN getInstance() {
		if (instance == null) {
			instance = new ValidaValorMinimoRN();
		}
		return instance;
	}

	/**
	 * Valida o valor total do documento com o valor mínimo informado na propriedade 916 de acordo com o tipo de documento
	 * @param tipoDocumento tipo do documento (somente os tipos 0, 1 e 7 são validados)
	 * @param item POJO a ser processado
	 * @throws UnicoMensagemUsuarioException
	 */
	public void isValorMinimoAtingido(int tipoDocumento, ValorMinimoInterface item) throws UnicoMensagemUsuarioException {
		boolean checkValorMinimo = item.getIsValidaValorMinimo() && (tipoDocumento == 0 || tipoDocumento == 1 || tipoDocumento == 7);
		if (checkValorMinimo) {
			final FilialRN filialRN = FilialRN.getInstance();
			BigDecimal valorMinimo = PropriedadeRN.getInstance().getPropriedadeBigDecimal(filialRN.buscarPorId(item.getIdFilial()), 916);

			if (item.getValorTotal().compareTo(valorMinimo) < 0) {
				throw new UnicoMensagemUsuarioException(NCMTIPI.IiIIiiiiiiIiiI(""), ProdutoEanRP.IiIIiiiiiiIiiI("") + Util.formataNumero(valorMinimo, "") + NCMTIPI.IiIIiiiiiiIiiI(""));
			}
		}
	}
}
