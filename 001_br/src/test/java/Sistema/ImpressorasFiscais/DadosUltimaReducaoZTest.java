/*
 * Runs one check over seven ImpressoraFiscal subclasses. Each is an anonymous subclass whose
 * getDadosReducaoZ returns null and whose getCRO returns 0, and getDadosUltimaReducaoZ must then
 * return null for every one of them.
 */
package Sistema.ImpressorasFiscais;

import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;

import org.junit.jupiter.api.Test;

import Sistema.Model.ReducaoZPdv;

class DadosUltimaReducaoZTest {

	@Test
	void semDadosDaReducaoNaoHaUltimaReducao() {
		// Overriding just these two methods leaves getDadosUltimaReducaoZ as inherited from each
		// named printer class, so it is that inherited code that gets tested.
		List<ImpressoraFiscal> impressoras = List.of(
				new ImpressoraFiscalBematechMatricial() {
					@Override public ReducaoZPdv getDadosReducaoZ() { return null; }
					@Override public int getCRO() { return 0; }
				},
				new ImpressoraFiscalMecafOEM() {
					@Override public ReducaoZPdv getDadosReducaoZ() { return null; }
					@Override public int getCRO() { return 0; }
				},
				new ImpressoraFiscalNCR() {
					@Override public ReducaoZPdv getDadosReducaoZ() { return null; }
					@Override public int getCRO() { return 0; }
				},
				new ImpressoraFiscalSweda() {
					@Override public ReducaoZPdv getDadosReducaoZ() { return null; }
					@Override public int getCRO() { return 0; }
				},
				new ImpressoraFiscalSwedaMatricial() {
					@Override public ReducaoZPdv getDadosReducaoZ() { return null; }
					@Override public int getCRO() { return 0; }
				},
				new ImpressoraFiscalTellevia() {
					@Override public ReducaoZPdv getDadosReducaoZ() { return null; }
					@Override public int getCRO() { return 0; }
				},
				new ImpressoraFiscalTelleviaMatricial() {
					@Override public ReducaoZPdv getDadosReducaoZ() { return null; }
					@Override public int getCRO() { return 0; }
				});
		for (ImpressoraFiscal impressora : impressoras) {
			// The failure message uses the superclass simple name, because an anonymous class has
			// no readable simple name; the message shows which printer type failed.
			assertNull(impressora.getDadosUltimaReducaoZ(), impressora.getClass().getSuperclass().getSimpleName());
		}
	}
}
