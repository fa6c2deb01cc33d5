/*
 * Builds and configures the non-fiscal receipt printer from PDV configuration, or returns null
 * when the PDV uses an ECF or no printer is set up. inicializar reads the model, port and options,
 * gets the matching printer from the factory and chooses a header. It then applies the settings
 * and only then calls inicializa with port, baud rate, pipe and the QR-code flag. The two private
 * helpers scan six numbered configuration entries for header lines. decodeText XORs text with two
 * fixed alternating masks, and the other two static methods return their argument as a String.
 */
package Sistema.RN;

import Sistema.Control.PdvControl;
import Sistema.View.BannerImagemProduto;
import Sistema.evlarix.selfservice.controller.SelfServiceController;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.ImpressoraNaoFiscal;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.ImpressoraNaoFiscalFactory;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.ImpressoraNaoFiscalPDF;
import br.telnerio.commons.core.periferico.impressoraNaoFiscal.ModeloImpressoraNaoFiscal;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.util.Log;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;

import java.io.File;

import evdemex.nfce.ImpressaoDanfe;
import evdemex.nfce.ImpressaoDanfePDF;

public class InicializaImpressoraNaoFiscal {
        /**
         * Returns the initialized printer or null, so callers must handle null both on ECF PDVs
         * and when the model or port is not configured.
         */
        public static ImpressoraNaoFiscal inicializar(PdvControl pc) throws UnicoMensagemUsuarioException {
            if (pc.isPdvEcf()) {
                return null;
            }
            
            ModeloImpressoraNaoFiscal modeloImpressora = ModeloImpressoraNaoFiscal
                .getModelo(pc.getConfiguracao().getInt(BannerImagemProduto.decodeText(""), 0));
            
            String porta = pc.getConfiguracao().getString(SelfServiceController.decodeText(""), "");
            
            // The PDF model needs no port. A null model, or any other model with an empty port,
            // returns null here, while PDF with an empty port goes on. A null model therefore
            // never reaches the factory.
            if ((modeloImpressora == null || Util.stringNullOrEmpty(porta)) && modeloImpressora != ModeloImpressoraNaoFiscal.PDF) {
                pc.getLog().escreve(Log.INFO, BannerImagemProduto.decodeText(""));
                return null;
            }
            
            ImpressoraNaoFiscal impressora = ImpressoraNaoFiscalFactory.getImpressora(modeloImpressora);

            String logoTipo = pc.getConfiguracao().getString(BannerImagemProduto.decodeText(""), "");
            String pipe = pc.getConfiguracao().getString(SelfServiceController.decodeText(""), "");   
            int baudrate = pc.getConfiguracao().getInt(BannerImagemProduto.decodeText(""), 0);  
            // Missing entries take the given defaults, for example 2000 for the wait time. Each
            // flag entry counts as on only when it equals 1.
            int tempoEspera = pc.getConfiguracao().getInt(SelfServiceController.decodeText(""), 2000);  
            boolean imprimirLogoInicio = pc.getConfiguracao().getInt(BannerImagemProduto.decodeText(""), 0) == 1;  
            boolean removeAcentos = pc.getConfiguracao().getInt(SelfServiceController.decodeText(""), 0) == 1; 
            double lineSpacingFactor = Double.parseDouble(pc.getConfiguracao().getString(BannerImagemProduto.decodeText("")));
            
            Filial filial = Contexto.getInstance().getFilial();
            boolean corteParcial = pc.getConfiguracao().getInt(SelfServiceController.decodeText(""), 0) == 1;
            boolean imprimirQrCodePdf= pc.getConfiguracao().getInt(BannerImagemProduto.decodeText(""))==1;

            String[] cabecalhoConfigurado = ImpressaoDanfe.getCabecalhoConfigurado(filial, getCabecalhoConfigurado(pc));
            String[] cabecalhoPadrao = ImpressaoDanfe.getCabecalhoPadrao(filial);

            // Any non-empty line among the six configured ones replaces the default header.
            // Otherwise PDF printers get the PDF layout's default header and all others the DANFE
            // default.
            if (temCabecalhoConfigurado(pc)) {
                impressora.setCabecalho(cabecalhoConfigurado);
            } else {
                if (impressora instanceof ImpressoraNaoFiscalPDF) {
                    impressora.setCabecalho(ImpressaoDanfePDF.getCabecalhoPadrao(filial));
                } else {
                    impressora.setCabecalho(cabecalhoPadrao);
                }                
            }
            
            // Only the PDF printer has the direct-print option, which is why the cast is needed.
            if (impressora instanceof ImpressoraNaoFiscalPDF) {                
                boolean imprimirDireto = pc.getConfiguracao().getInt(SelfServiceController.decodeText(""), 0) == 1;
                ((ImpressoraNaoFiscalPDF) impressora).setImprimirPdfDireto(imprimirDireto);                
            }

            impressora.setLogoTipo(new File(logoTipo));
            impressora.setArquivoBackup(BannerImagemProduto.decodeText(""));
            impressora.setTempoEspera(tempoEspera);
            impressora.setImprimirLogoInicio(imprimirLogoInicio);
            impressora.setCorteParcial(corteParcial);
            impressora.setEspacamentoEntreLinhas(lineSpacingFactor);
            impressora.setRemoveAcentos(removeAcentos);

            // inicializa comes after all the setters, so the printer starts with header, logo,
            // timing and spacing already set.
            impressora.inicializa(porta, baudrate, pipe , imprimirQrCodePdf);
            pc.getLog().escreve(Log.INFO, new StringBuilder().insert(0, SelfServiceController.decodeText("")).append(modeloImpressora).toString());
            return impressora;
        }

        private static boolean temCabecalhoConfigurado(PdvControl pc) {
            // Returns true at the first non-empty line among entries numbered 1 to 6, each key
            // being a fixed prefix followed by the number.
            for (int i = 1; i <= 6; i++) {
                String linha = pc.getConfiguracao().getString((new StringBuilder()).insert(0, SelfServiceController.decodeText("")).append(i).toString(), "");
                if (!Util.stringNullOrEmpty(linha)) 
                    return true;
            }            
            return false;
        }
        
        private static StringBuilder getCabecalhoConfigurado(PdvControl pc) {
            StringBuilder cabecalhoConfigurado = new StringBuilder(256);
            // Joins the non-empty lines of entries 1 to 6 in order, each followed by the same
            // separator text; empty entries are skipped, so they leave no gap.
            for(int i = 1; i <= 6; i++) {
                String linha = pc.getConfiguracao().getString((new StringBuilder()).insert(0, BannerImagemProduto.decodeText("")).append(i).toString(), "");
                if (!Util.stringNullOrEmpty(linha)) {
                    cabecalhoConfigurado.append(linha).append(SelfServiceController.decodeText(""));
                }
            }
            return cabecalhoConfigurado;
        }

    // Decodes a string by XOR-ing its characters with two alternating masks.
    public static String decodeText(Object obj) {
        String text = (String) obj;
        int length = text.length();
        char[] decoded = new char[length];
        int secondMask = 74;
        int firstMask = 109;
        // Works from the last character back, alternating masks. For length 3, positions 2 and 0
        // use firstMask and position 1 uses secondMask.
        int position = length - 1;
        while (position >= 0) {
            decoded[position] = (char) (text.charAt(position) ^ firstMask);
            position--;
            if (position < 0) {
                break;
            }
            decoded[position] = (char) (text.charAt(position) ^ secondMask);
            position--;
        }
        return new String(decoded);
    }

    /**
     * Returns the argument cast to String without change; an argument of any other type throws
     * ClassCastException.
     */
    public static String IIiiIiiIIiIi(Object texto) {
        return (String) texto;
    }

    /**
     * Behaves like the method above: a plain cast of the argument to String.
     */
    public static String decodificar(Object texto) {
        return (String) texto;
    }
}
