/*
 * Maps each printer model constant to a newly constructed driver object, so callers get a
 * non-fiscal printer implementation from a model value alone. Each call builds a new instance, and
 * nothing is cached or shared between calls. Several returned classes only specialise others; for
 * example, the Golden Sky driver extends the generic ESC/POS one.
 */
package br.telnerio.commons.core.periferico.impressoraNaoFiscal;

public class ImpressoraNaoFiscalFactory {

	public static ImpressoraNaoFiscal getImpressora(ModeloImpressoraNaoFiscal modelo) {

        // A null model makes the enum switch throw NullPointerException before any case is tested,
        // so callers must pass a value.
        switch (modelo) {
            case BEMATECH	 			: return new ImpressoraNaoFiscalBematech();
            case DIEBOLD 				: return new ImpressoraNaoFiscalDiebold();
            case TELLEVIA 				: return new ImpressoraNaoFiscalTellevia();
            case ESCPOS_42 				: return new ImpressoraNaoFiscalESCPOS();
            case STAR 					: return new ImpressoraNaoFiscalStar();
            case PDF 					: return new ImpressoraNaoFiscalPDF();
            case ELGIN_VOX 				: return new ImpressoraNaoFiscalElginVox();
            case ELGIN_I9 				: return new ImpressoraNaoFiscalElginI9();
            case ELGIN_I8 				: return new ImpressoraNaoFiscalElginI8();
            case ESCPOS_48 				: return new ImpressoraNaoFiscalESCPOS48Colunas();
            case BEMATECH_MP2800TH_42	: return new ImpressoraNaoFiscalBemaMP2800TH42();
            case BEMATECH_MP2800TH_48 	: return new ImpressoraNaoFiscalBemaMP2800TH48();
            case DIEBOLD_IM453HP 		: return new ImpressoraNaoFiscalDieboldIM453HP();
            case PRINT_ID 				: return new ImpressoraNaoFiscalPrintID();
            case ESCPOS_32		 		: return new ImpressoraNaoFiscalESCPOS32Colunas();
            case EVADIN		 			: return new ImpressoraNaoFiscalEvadin();
            case PC_FORT_E200M			: return new ImpressoraNaoFiscalPCFortE200M();
            case PRINT_ID_TOUCH 		: return new ImpressoraNaoFiscalPrintIDTouch();
            case GERTEC_G250 			: return new ImpressoraNaoFiscalGertecG250();

			// The M10 and M11 Pro drivers both extend the Elgin I9 driver and override its code
			// page and column settings; M10 also overrides the reset bytes.
			case M11_PRO: return new ImpressoraNaoFiscalM11Pro();
			case M10_PRO: return new ImpressoraNaoFiscalM10Pro();
			case RP_PRINTER_PLUS 		: return new ImpressoraNaoFiscalRPPrinterPlus();
            case RK3568_R 				: return new ImpressoraNaoFiscalRK3568R(); 
            case TEC_TOY 				: return new ImpressoraNaoFiscalTecToy();
            case GOLDEN_SKY 			: return new ImpressoraNaoFiscalGoldenSky();
            case SUNMI_K2 				: return new ImpressoraNaoFiscalSunmiK2();

    		// Any model constant without its own case gets the default driver instead of an error.
    		default:
    			return new ImpressoraNaoFiscalDefault();

        }
    }
}
