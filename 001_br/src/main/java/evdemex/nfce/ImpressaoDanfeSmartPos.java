/*
 * Builds the printable text of an NFC-e or NF-e receipt for a SmartPOS printer by appending lines
 * to the shared builder from getSb(), marking them with tags such as DIREITA, ITEM, INFO_AD_ITEM,
 * CABECALHO and RODAPE. imprimirCabecalho writes the access-key and authorization block for NF-e,
 * or a single tagged header line otherwise. imprimirItens writes the column titles and sends each
 * item to imprimirItemOutras between ITEM and FECHA_ITEM. imprimirRodape then runs totals, fiscal
 * messages, consumer, identification, QR code and contributor messages in that order. The width
 * methods subtract fixed label widths from getTamanhoCondensado().
 */
package evdemex.nfce;

import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.magento.AtributoMagentoEcommerce;
import br.telnerio.commons.modulo.pdv.regranegocio.GridMercafacilParam;

import java.math.BigDecimal;
import java.util.Map;

import evdemex.pojo.nfce.DanfeNfce;
import evdemex.pojo.nfce.DanfeNfceItem;
import evdemex.pojo.nfce.DanfeNfcePagamento;

public class ImpressaoDanfeSmartPos extends ImpressaoDanfe {

	/**
	 * Starts at 0 (2 & 5 is 0) and goes up once per printed item; it is never reset, so a second
	 * imprimirItens on the same instance keeps counting from where the first stopped.
	 */
	private int numeroItem = 2 & 5;

	public static final String CENTRO = "";
	public static final String DIREITA = "<DIR>";
	public static final String EXPANDIDO = "<EXP>";
	public static final String CONDENSADO = "<COND>";

	public static final String NEGRITO = "";
	public static final String ITALICO = "";
	public static final String SUBLINHADO = "";
	public static final String IMAGEM = "<IMG>";
	public static final String QRCODE = "<QRCODE>";

	public static final String ITEM = "<item>";
	public static final String FECHA_ITEM = "</item>";
	public static final String INFO_AD_ITEM = "<ADITEM>";

	public static final String CABECALHO = "<CABECALHO>";
	public static final String RODAPE = "<RODAPE>";

    public static final String DESCONTO_ITEM = "DESCONTO";

    public ImpressaoDanfeSmartPos(DanfeNfce nfce) {
        // Each of the three expressions evaluates to 48 (0x30), so the superclass receives {48,
        // 48, 48}.
        super(nfce, new Integer[] {0x7C&0x33, 0x70&0x3F, 0x3F&0x70});
    }

    @Override
    public void imprimirCabecalho() {
        getSb().append("\n"); //Quebra de linha inicial
        if (getDanfeNfce().isNfe()) {
            getSb().append("").append("").append(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));

            String chaveAcesso = getDanfeNfce().getChaveAcesso();
            if (!Util.stringNullOrEmpty(chaveAcesso)) {
                // The spaceless key is printed first, and the key as stored is printed again two
                // lines below.
                String chaveSemEspacos = chaveAcesso.replaceAll(" ", "");
                getSb().append(getTraco());
                getSb().append("").append(GridMercafacilParam.IiIIiiiiiiIiiI(""));
                getSb().append(CENTRO);
                getSb().append(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")).append(chaveSemEspacos).append("\n");

                getSb().append("<BRANCO>").append("\n");

                getSb().append("").append("").append(chaveAcesso).append("\n");

                // Outside contingency the protocol number and authorization date/time share one
                // line; in contingency two fixed lines are written instead.
                if (!getDanfeNfce().isContigencia()) {
                    getSb().append("").append(GridMercafacilParam.IiIIiiiiiiIiiI("")).append(getDanfeNfce().getProtocoloAutorizacao()).append(" ").append(getDanfeNfce().getDataHoraAutorizacao()).append("\n");
                } else {
                    getSb().append("").append("").append(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
                    getSb().append("").append("").append(GridMercafacilParam.IiIIiiiiiiIiiI(""));
                }

                // Printed only when the protocol message is non-empty; this whole block is skipped
                // when the access key is null or empty.
                if (!Util.stringNullOrEmpty(getDanfeNfce().getMensagemProtocolo())) {
                    getSb().append("").append("").append(getDanfeNfce().getMensagemProtocolo()).append("\n");
                }
            }
        } else {
            // The non-NF-e path writes only this CABECALHO-tagged line; the key and authorization
            // data for NFC-e are written later by imprimirIdentificacaoNfce.
            getSb().append(CABECALHO).append("").append("").append(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
        }
        getSb().append("\n"); // Salto de linha
    }

    @Override
    public void imprimirItens() {
        getSb().append(getTraco());
        // The literals "VL.UNIT " and "VL.TOTAL" are also measured in getTamanhoDescricao, so a
        // change to these titles must be made there as well.
        getSb().append("").append("").append("").append(DIREITA).append("").append("").append("VL.UNIT ").append("VL.TOTAL").append("\n");
        getSb().append(getTraco());
        getSb().append(ITEM).append("\n");
        // Every item line is written between the ITEM line and the FECHA_ITEM line.
        for(DanfeNfceItem item : getDanfeNfce().getItens()) {
            imprimirItemOutras(item);
        }
        getSb().append(FECHA_ITEM).append("\n");
        getSb().append(getTraco());
    }

    @Override
    public void imprimirItemOutras(DanfeNfceItem danfeNfceItem) {
		String COMANDO_PULA_ITEM = "";
		// 5 >> 1 is 2, so the branch runs on even counts: the 2nd, 4th and later items.
		numeroItem++;
		if (numeroItem % (5 >> 1) == 0) {
			COMANDO_PULA_ITEM = "";
		}

		// Inserting at offset 3 >> 2, which is 0, into an empty builder is the same as appending,
		// giving "codigo descricao ".
		String item = new StringBuilder().insert(3 >> 2, danfeNfceItem.getCodigo()).append(" ").append(danfeNfceItem.getDescricao()).append(" ").toString();
		// 5 >> 3 is also 0, so this builds "quantidade unidade precoUnitario valorTotal" with
		// formataNumero applied to the three numbers.
		String combinacao = new StringBuilder().insert(5 >> 3, formataNumero(danfeNfceItem.getQuantidade())).append(" ").append(danfeNfceItem.getUnidadeMedida()).append(" ").append(formataNumero(danfeNfceItem.getPrecoUnitario())).append(" ").append(formataNumero(danfeNfceItem.getValorTotal())).toString();

		// The description part and the numeric part go on one line, separated by the INFO_AD_ITEM
		// tag.
		getSb().append(ITEM).append(COMANDO_PULA_ITEM).append(item).append(INFO_AD_ITEM).append(combinacao).append("\n");
        // A discount line is added only when the item discount is neither null nor zero.
        if (!Util.bigDecimalNullOrZero(danfeNfceItem.getDesconto())) {
            getSb().append(ITEM).append(COMANDO_PULA_ITEM).append(DESCONTO_ITEM).append(DIREITA).append(formataNumero(danfeNfceItem.getDesconto())).append("\n");
        }
    }

    @Override
    public void imprimirRodape() {
        // The order of these calls is the order in which the footer sections are printed.
        imprimeTotais();
        imprimirMensagensFiscais();
        imprimirConsumidor();      //Printa CPF/CNPJ do Consumidor e Dados do Cliente
        this.imprimirIdentificacaoNfce();   //Printa Informações de Identificação da NFC-e
        // The QR code is printed only for NFC-e; the fixed tail of imprimirQrCode has no line
        // break, and imprimirMensagensContribuinte supplies one.
        if (!getDanfeNfce().isNfe()) {
            this.imprimirQrCode();          //Printa QRCODE Somente se for NFC-e
        }
        this.imprimirMensagensContribuinte();
    }

    @Override
    protected int getTamanhoDescricao() {
        // The three empty literals add 0, so the result is getTamanhoCondensado() minus 16
        // ("VL.UNIT " and "VL.TOTAL" are 8 characters each); a width of 48, for example, leaves
        // 32.
        int tamanhoX = ("").length();
        int tamanhoQuantidade = ("").length();
        int tamanhoY = ("").length();
        int tamanhoValtotal = ("VL.UNIT ").length() + ("VL.TOTAL").length();

        int tamanhoTotal = tamanhoX + tamanhoQuantidade + tamanhoY + tamanhoValtotal;
        return (getTamanhoCondensado() - tamanhoTotal);
    }

    @Override
    protected int getTamanhoValorDescontoItem() {
        // DESCONTO_ITEM has 8 characters, so the value gets the condensed width minus 8.
        return getTamanhoCondensado() - DESCONTO_ITEM.length();
    }

    public void imprimeTotais() {

        /* Quantidade de Itens */
        String totalItens = String.valueOf(getDanfeNfce().getItens().size());
        // The count is padded to the condensed width minus the 18-character label.
        getSb().append("QTD total de itens").append(DIREITA).append(Util.padr(totalItens, getTamanhoCondensado() - "QTD total de itens".length())).append("\n");

        /* Subtotal */
        if (!Util.bigDecimalNullOrZero(getDanfeNfce().getAcrescimo())) {
			getSb().append("").append("Subtotal").append(DIREITA).append(formataNumero(getDanfeNfce().getValorTotal())).append("\n");
            getSb().append("Acréscimo").append(DIREITA).append(formataNumero(getDanfeNfce().getAcrescimo())).append("\n");
        }

        /* Desconto */
        if (!Util.bigDecimalNullOrZero(getDanfeNfce().getDesconto())) {
			getSb().append("").append("Subtotal").append(DIREITA).append(formataNumero(getDanfeNfce().getValorTotal())).append("\n");
            getSb().append("Desconto").append(DIREITA).append(formataNumero(getDanfeNfce().getDesconto())).append("\n");
        }

        // Tax lines come before the total; this call also prints a Subtotal when none was printed
        // above.
        imprimirTributosIbsCbsIs();

        /* Valor Total */
		getSb().append("").append("Valor total").append(DIREITA).append(formataNumero(getDanfeNfce().getValorAPagar())).append("\n");

        // Prints one line per payment: its description, then its value after DIREITA.
        for(DanfeNfcePagamento item : getDanfeNfce().getPagamentos()) {
            getSb().append(item.getDescricao()).append(" ").append(DIREITA).append(formataNumero(item.getValor())).append("\n");
        }

        getSb().append(getTraco());
    }

    public void imprimirMensagensFiscais() {

        // Contingency and homologation each add their own RODAPE line, so both can appear.
        if (getDanfeNfce().isContigencia() || getDanfeNfce().isHomologacao()) {

            if (getDanfeNfce().isContigencia()) {
                getSb().append(RODAPE).append("").append("").append(GridMercafacilParam.IiIIiiiiiiIiiI(""));
            }

            if (getDanfeNfce().isHomologacao()) {
                getSb().append(RODAPE).append("").append("").append(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
            }
        }
    }

    @Override
    public void imprimirIdentificacaoNfce() {
        // The number and series line is written for both NF-e and NFC-e.
        getSb().append("").append(RODAPE).append("").append(GridMercafacilParam.IiIIiiiiiiIiiI("")).append(getDanfeNfce().getNumero()).append(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")).append(getDanfeNfce().getSerie());
        getSb().append("\n");

        // The date, fixed text, consultation URL, key, protocol and message lines follow only for
        // NFC-e.
        if (!getDanfeNfce().isNfe()) {

            getSb().append(RODAPE).append("").append(GridMercafacilParam.IiIIiiiiiiIiiI("")).append(getDanfeNfce().getDataHora()).append("\n");
            getSb().append(RODAPE).append("").append(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")).append("\n");
            getSb().append(RODAPE).append("").append(getDanfeNfce().getUrlChaveAcesso()).append("\n");
            getSb().append(RODAPE).append("").append(getDanfeNfce().getChaveAcesso()).append("\n");

			if (!getDanfeNfce().isContigencia()) {
                getSb().append(RODAPE).append("").append(GridMercafacilParam.IiIIiiiiiiIiiI("")).append(getDanfeNfce().getProtocoloAutorizacao()).append(" ").append(getDanfeNfce().getDataHoraAutorizacao()).append("\n");
            }

            if (!Util.stringNullOrEmpty(getDanfeNfce().getMensagemProtocolo())) {
                getSb().append(RODAPE).append("").append(getDanfeNfce().getMensagemProtocolo()).append("\n");
            }
        }
    }

    @Override
    public void imprimirConsumidor() {

        // A null consumer produces one fixed RODAPE line instead of the consumer block.
        if (getDanfeNfce().getConsumidor() != null) {

            getSb().append(RODAPE).append("").append("").append(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")).append("\n");

            String[] consumidor = getDanfeNfce().getConsumidor().split("\n");

            // When the text contains the first marker, it is split at the index of the second
            // marker: the name is substring(0, inicio - 1), since 3 & 4 is 0 and 3 & 5 is 1, and
            // the email runs from that index to the end. If the second marker is missing (-1) or
            // sits at index 0, substring throws StringIndexOutOfBoundsException.
            if (getDanfeNfce().getConsumidor().contains(GridMercafacilParam.IiIIiiiiiiIiiI(""))) {
                String emailCliente = getDanfeNfce().getConsumidor();
                int inicioEmail = emailCliente.indexOf(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""));
                String nomeConsumidor = emailCliente.substring(3 & 4, inicioEmail - (3 & 5));
                String email =  emailCliente.substring(inicioEmail);

                getSb().append(RODAPE).append("").append(nomeConsumidor).append("\n");

               // Line breaks inside the email part are removed so that it prints as a single line.
               email = email.replace("\n", "");
               getSb().append(RODAPE).append("").append(email).append("\n");

            } else {
                // Otherwise each line of the consumer text gets its own RODAPE line; the array
                // built above is used only here.
                for (String item : consumidor) {
                    getSb().append(RODAPE).append("").append(item).append("\n");
                }
            }
        } else {
            getSb().append(RODAPE).append("").append("").append(GridMercafacilParam.IiIIiiiiiiIiiI("")).append("\n");

        }
    }

    @Override
    public void imprimirQrCode() {
        getSb().append(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")).append(getDanfeNfce().getQrCode());
    }

    @Override
    public void imprimirMensagensContribuinte() {
        getSb().append("\n");
        if (!Util.stringNullOrEmpty(getDanfeNfce().getInformacoesAdicionais())) {
            // Entries are separated by ';', and each becomes one RODAPE line after replaceTraco;
            // nothing is added when the text is null or empty.
            for (String msg : getDanfeNfce().getInformacoesAdicionais().split(";")) {
                msg = replaceTraco(msg);
                getSb().append(RODAPE).append(msg).append("\n");
            }
        }
    }

    @Override
    public String[] getCabecalhoNfce(Filial filial) {

        // The lines are joined with '\n' and split back, giving one array element per header line;
        // a branch field that contains '\n' adds extra elements.
        StringBuilder stringBuilder = new StringBuilder(256);
        stringBuilder.append(CABECALHO).append("").append("").append(filial.getRazaoSocialCompleta()).append("\n");
        stringBuilder.append(CABECALHO).append("").append(GridMercafacilParam.IiIIiiiiiiIiiI("")).append(filial.getCnpj())
                .append(AtributoMagentoEcommerce.IiIIiiiiiiIiiI("")).append(filial.getInscricaoEstadual()).append("\n");
        stringBuilder.append(CABECALHO).append("").append(filial.getEndereco()).append(GridMercafacilParam.IiIIiiiiiiIiiI(""))
                .append(filial.getNumero()).append("\n");
        stringBuilder.append(CABECALHO).append("").append(filial.getCidade()).append(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""))
                .append(filial.getEstado()).append("\n");
        stringBuilder.append(CABECALHO).append("").append(GridMercafacilParam.IiIIiiiiiiIiiI("")).append(filial.getCep())
                .append(" ").append(filial.getBairro()).append("\n");
        stringBuilder.append(CABECALHO).append("").append(AtributoMagentoEcommerce.IiIIiiiiiiIiiI(""))
                .append(filial.getTelefone()).append("\n");

        return stringBuilder.toString().split("\n");
    }

    private void imprimirTributosIbsCbsIs() {
        Map<String, BigDecimal> tributos = getTributosIbsCbsIs();

        // An empty map prints nothing, not even the Subtotal.
        if (tributos.isEmpty()) {
            return;
        }

        // Imprime o Subtotal apenas se ainda não foi impresso,
        // ou seja, quando não há Acréscimo nem Desconto.
        if (Util.bigDecimalNullOrZero(getDanfeNfce().getAcrescimo()) && Util.bigDecimalNullOrZero(getDanfeNfce().getDesconto())) {
            getSb().append("").append("Subtotal").append(DIREITA).append(formataNumero(getDanfeNfce().getValorTotal())).append("\n");
        }

        // Itera sobre o mapa de tributos (IBS, CBS, IS) e imprime seus nomes e valores
        tributos.forEach((nome, valor) ->
            getSb().append(nome).append(DIREITA).append(formataNumero(valor)).append("\n")
        );
    }

}
