/*
 * Holds the observation of a fiscal entry together with its C197 adjustments, kept in a map under
 * a key the caller chooses. The generic add method from the parent type accepts only C197
 * instances and silently drops any other adjustment type. getAjustes hands back the same map
 * object that the typed add method fills.
 */
package br.telnerio.commons.sped.fiscal.blococ;

import br.telnerio.commons.sped.fiscal.RegistroAjusteLancamentoFiscal;
import br.telnerio.commons.sped.fiscal.RegistroObservacaoLancamentoFiscal;
import br.telnerio.commons.sped.fiscal.RegistroSpedFiscalAnotacao;
import br.telnerio.commons.sped.fiscal.interfaces.RegistroBlocoC;

import java.util.HashMap;

@RegistroSpedFiscalAnotacao(registro="C195", descricao="Observações do lançamento fiscal (código 01, 1B e 55)")
public class RegistroC195 extends RegistroObservacaoLancamentoFiscal implements RegistroBlocoC
{
	private HashMap<String,RegistroC197> registrosC197;

	public RegistroC195()
	{
		super();
		this.registrosC197 = new HashMap<String,RegistroC197>();
	}

	public void addRegistroC197(String chave, RegistroC197 reg )
	{
		// HashMap.put replaces an adjustment already stored under the same key, so for duplicate
		// keys only the last one added remains.
		this.getRegistrosC197().put(chave, reg);
	}

	public HashMap<String, RegistroC197> getRegistrosC197() {
		return registrosC197;
	}

	@Override
	public Class<? extends RegistroAjusteLancamentoFiscal> getClasseRegistroAjusteLancamentoFiscal() {
		return RegistroC197.class;
	}

	@Override
	public void addRegistroAjusteLancamentoFiscal(String chave, RegistroAjusteLancamentoFiscal regAjuste) {
		if(regAjuste instanceof RegistroC197)
		{
			this.addRegistroC197(chave,(RegistroC197)regAjuste);
		}
	}

	@Override
	public HashMap<String, ? extends RegistroAjusteLancamentoFiscal> getAjustes() {
		return this.getRegistrosC197();
	}
}
