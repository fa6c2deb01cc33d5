/*
 * Groups the child records of one C190 consolidation record into three lists, one each for C191,
 * C195 and C198, while RegistroConsolidacao supplies the consolidated fields themselves.
 */
package br.telnerio.commons.sped.contribuicoes.blococ;

import br.telnerio.commons.sped.contribuicoes.RegistroConsolidacao;
import br.telnerio.commons.sped.contribuicoes.interfaces.RegistroBlocoCPisCofins;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;

import java.util.ArrayList;
import java.util.List;

@RegistroSpedFiscalAnotacao(registro = "C190", descricao = "Consolidação de notas fiscais eletrônicas emitidas pela pessoa jurídica cód 55 -operações de aquisição com direito a crédito, e operações de devolução de compras e vendas")
public class RegistroC190 extends RegistroConsolidacao implements RegistroBlocoCPisCofins {

	public static final long serialVersionUID = 7087644626408515477L;
	
	/**
	 * The constructor starts these lists empty, so the getters return a usable list before any
	 * setter runs; each setter stores the given list reference as it is, including null.
	 */
	List<RegistroC191> registroC191;
	List<RegistroC195> registroC195;
	List<RegistroC198> registroC198;
	
	public RegistroC190() {
		registroC191 = new ArrayList<RegistroC191>();
		registroC195 = new ArrayList<RegistroC195>();
		registroC198 = new ArrayList<RegistroC198>();
	}

	public List<RegistroC191> getRegistroC191() {
		return registroC191;
	}

	public void setRegistroC191(List<RegistroC191> registroC191) {
		this.registroC191 = registroC191;
	}

	public List<RegistroC195> getRegistroC195() {
		return registroC195;
	}

	public void setRegistroC195(List<RegistroC195> registroC195) {
		this.registroC195 = registroC195;
	}

	public List<RegistroC198> getRegistroC198() {
		return registroC198;
	}

	public void setRegistroC198(List<RegistroC198> registroC198) {
		this.registroC198 = registroC198;
	}

}
