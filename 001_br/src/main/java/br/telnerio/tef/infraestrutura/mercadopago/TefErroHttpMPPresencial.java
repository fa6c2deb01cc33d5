/*
 * Turns an HTTP error response from the in-person flow into operator text. It works like the
 * online variant but first scans the error list for the QUEUED code and returns a fixed message if
 * it finds it. Otherwise, after each entry's two fields, it also lists that entry's array of
 * detail strings when the array is present. With no list in the body, it falls back to
 * TefErroHttpDefault.
 */
package br.telnerio.tef.infraestrutura.mercadopago;

import br.telnerio.tef.domain.exceptions.UniTefException;
import br.telnerio.tef.utils.EnchantedMap;
import br.telnerio.tef.utils.TefMapToJson;
import br.telnerio.tef.utils.http.TefErroHttp;
import br.telnerio.tef.utils.http.TefErroHttpDefault;
import br.telnerio.tef.utils.http.TefHttpResponse;

import java.util.List;

import unnamed.IIIiIiiiIi;

public class TefErroHttpMPPresencial implements TefErroHttp {

	private static final String QUEUED = "";

	@Override
	public String getMensagemErro(TefHttpResponse response) throws UniTefException {
		List<EnchantedMap<String>> erros = TefMapToJson.toMap(response.getEntity()).getList(IIIiIiiiIi.iiIIIIIIii(""));
		if (erros!=null) {
			// A match on any single entry wins over all other errors in the list, so none of them
			// are reported.
			if (is(erros, QUEUED)) {
				return IIIiIiiiIi.iiIIIIIIii("");
			}
			return toString(response, erros);
		}
		return new TefErroHttpDefault().getMensagemErro(response);
	}

	private String toString(TefHttpResponse response, List<EnchantedMap<String>> erros) {

		StringBuilder sb = new StringBuilder(erros.size()*100);

		sb.append(IIIiIiiiIi.iiIIIIIIii(""))
		  .append(response.getStatusCode())
		  .append(IIIiIiiiIi.iiIIIIIIii(""))
		  .append(response.getReasonPhrase())
		  .append(IIIiIiiiIi.iiIIIIIIii(""))
		  .append(IIIiIiiiIi.iiIIIIIIii(""));

		for (EnchantedMap<String> erro : erros) {
			sb.append(IIIiIiiiIi.iiIIIIIIii(""));
			sb.append(IIIiIiiiIi.iiIIIIIIii(""))
			  .append(erro.getString(IIIiIiiiIi.iiIIIIIIii("")))
			  .append(IIIiIiiiIi.iiIIIIIIii(""))
			  .append(erro.getString(IIIiIiiiIi.iiIIIIIIii("")))
			  .append(IIIiIiiiIi.iiIIIIIIii(""));
			// An entry without this array gets no detail section. Each detail item is followed by
			// the same separator, including the last one.
			String[] detalhe = erro.getArrayString(IIIiIiiiIi.iiIIIIIIii(""));
			if (detalhe!=null) {
				sb.append(IIIiIiiiIi.iiIIIIIIii(""));
				for (int i=0, size=detalhe.length; i<size; i++) {
					sb.append(detalhe[i]).append(IIIiIiiiIi.iiIIIIIIii(""));
				}
			}
		}

		return sb.toString();

	}

	/**
	 * Scans the entries in list order and returns true at the first whose code field equals
	 * codErro. An empty list returns false.
	 */
	private boolean is(List<EnchantedMap<String>> erros, String codErro) {
		for (EnchantedMap<String> erro : erros) {
			if (erro.getString(IIIiIiiiIi.iiIIIIIIii(""), "").equals(codErro)) {
				return true;
			}
		}
		return false;
	}

}
