/*
 * Form built on FormFinanceiro that adds twelve value fields taken from the superclass getters,
 * one addFormComponente call per field, in the order written. Each call passes two strings from
 * the same pair of static helpers, then the field, the number 15 and one or two boolean flags.
 */
package br.telnerio.desktop.modulo.pvdav.ww;

import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.modulo.financeiro.componentes.FormFinanceiro;
import br.telnerio.desktop.modulo.spoolerimpressao.spooler.SpoolerApp;
import br.telnerio.desktop.util.TecladoVirtualUnicoManager;

public class DavViewFinanceiro extends FormFinanceiro {
   public DavViewFinanceiro(UnicoFormPanel panel) {
      super(panel);
   }

   protected void adicionarComponentes() {
      // 0x1f & 0x6f is 15; (3 & 4) != 0 is false and 5 >> 2 != 0 is true, so this is the only call
      // with two flags, false then true.
      this.addFormComponente(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), this.getTxtValorFinanceiro(), 0x1f & 0x6f, (3 & 4) != 0, 5 >> 2 != 0);
      // 0x4f & 0x3f is 15 and -(-1) != 0 is true; every later call likewise passes 15 and a single
      // true flag.
      this.addFormComponente(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), this.getTxtValorAVista(), 0x4f & 0x3f, -(-1) != 0);
      this.addFormComponente(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), this.getTxtValorAPrazo(), 0x6f & 0x1f, -(-1) != 0);
      this.addFormComponente(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), this.getTxtValorDinheiro(), 0x2f & 0x5f, -(-1) != 0);
      // 0xf & 0x7f is 15 and (3 & 5) is 1, so the flag is true.
      this.addFormComponente(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), this.getTxtValorCheque(), 0xf & 0x7f, (3 & 5) != 0);
      this.addFormComponente(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), this.getTxtValorDevolucao(), 0xf & 0x7f, 5 >> 2 != 0);
      this.addFormComponente(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), this.getTxtValorOutros(), 0x1f & 0x6f, 5 >> 2 != 0);
      this.addFormComponente(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), this.getTxtValorPix(), 0x1f & 0x6f, 5 >> 2 != 0);
      this.addFormComponente(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), this.getTxtValorCarteiraDigital(), 0x5f & 0x2f, (3 & 5) != 0);
      this.addFormComponente(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), this.getTxtValorPOSAVista(), 0x4f & 0x3f, (3 & 5) != 0);
      // 0x7f & 0xf is 15 and (2 ^ 3) is 1, giving true.
      this.addFormComponente(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), this.getTxtValorPOSAPrazo(), 0x7f & 0xf, (2 ^ 3) != 0);
      this.addFormComponente(TecladoVirtualUnicoManager.IIiiIiiiiIIii(""), SpoolerApp.IIiiIiiiiIIii(""), this.getTxtValorOutrosParcelamentos(), 0x5f & 0x2f, 5 >> 2 != 0);
   }
}
