package Sistema.ImpressorasFiscais;
import Sistema.JNA.DllG2_DataRegis;
import Sistema.Model.ReducaoZPdv;
import Sistema.RN.Fechamento.BuscaFechamento;
import Sistema.Tef.Destaxa.DestaxaResult;

import br.telnerio.commons.core.util.DataHoraFactory;
import br.telnerio.commons.core.util.Util;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;
import java.math.BigDecimal;
import java.time.LocalDateTime;

@SuppressFBWarnings("DM_DEFAULT_ENCODING")
public class ImpressoraFiscalDataregis extends ImpressoraFiscal {
  private DllG2_DataRegis DLLG2;
  private int handle;

  /**
   * Reads the data of the last Z reduction from the printer. Filling stops at the
   * first command that fails; the object filled so far is returned.
   */
  @Override
  public ReducaoZPdv getDadosReducaoZ() {
    LocalDateTime data;

    ReducaoZPdv reduZ = new ReducaoZPdv();

    if (null == (data = this.getDataHoraUltimaReducaoZ())) {
      return reduZ;
    }

    reduZ.setDataHora(data);
    reduZ.setNumeroSerie(this.getPdvControl().getEcfNumeroSerie());
    reduZ.setModelo(this.getPdvControl().getEcfModelo());
    reduZ.setMarca(this.getPdvControl().getEcfMarca());
    reduZ.setVersaoSB(this.getPdvControl().getEcfVersaoSB());
    reduZ.setDataHoraInstalacaoSB(this.getPdvControl().getEcfDataHoraInstalacaoSB());
    reduZ.setLetraMFAdicional(this.getPdvControl().getEcfLetraMFAdicional());
    reduZ.setValorISSQNDesconto(BigDecimal.ZERO);
    reduZ.setValorISSQNAcrescimo(BigDecimal.ZERO);

    this.DLLG2.DLLG2_LimpaParams(this.handle);

    this.DLLG2.DLLG2_AdicionaParam(this.handle,
      DestaxaResult.IIiiIiiIIiIi(""),
      BuscaFechamento.IIiiIiiIIiIi(""),
      0x5F & 0x27);

    if (!this.trataRetorno(this.DLLG2.DLLG2_ExecutaComando(this.handle, DestaxaResult.IIiiIiiIIiIi("")))) {
      return reduZ;
    }

    reduZ.setContadorProprietarios(Util.string2int(this.buscaRetorno(handle, BuscaFechamento.IIiiIiiIIiIi(""))));

    //------------------------
    this.DLLG2.DLLG2_LimpaParams(this.handle);

    this.DLLG2.DLLG2_AdicionaParam(this.handle,
      DestaxaResult.IIiiIiiIIiIi(""),
      BuscaFechamento.IIiiIiiIIiIi(""),
      0x7F & 0x7);

    if (!this.trataRetorno(this.DLLG2.DLLG2_ExecutaComando(this.handle, DestaxaResult.IIiiIiiIIiIi("")))) {
      return reduZ;
    }
    reduZ.setValorOperacoesNaoFiscais(Util.string2BigDecimal(this.buscaRetorno(handle, BuscaFechamento.IIiiIiiIIiIi("")).replace(DestaxaResult.IIiiIiiIIiIi(""), "")));

    //------------------------
    this.DLLG2.DLLG2_LimpaParams(this.handle);

    this.DLLG2.DLLG2_AdicionaParam(this.handle,
      BuscaFechamento.IIiiIiiIIiIi(""),
      DestaxaResult.IIiiIiiIIiIi(""),
      0x37 & 0x4F);

    if (!this.trataRetorno(this.DLLG2.DLLG2_ExecutaComando(this.handle, BuscaFechamento.IIiiIiiIIiIi("")))) {
      return reduZ;
    }

    reduZ.setDataMovimento(DataHoraFactory.string2LocalDate(this.buscaRetorno(handle, DestaxaResult.IIiiIiiIIiIi("")), BuscaFechamento.IIiiIiiIIiIi("")));

    //------------------------
    this.DLLG2.DLLG2_LimpaParams(this.handle);

    this.DLLG2.DLLG2_AdicionaParam(this.handle,
      DestaxaResult.IIiiIiiIIiIi(""),
      BuscaFechamento.IIiiIiiIIiIi(""),
      0x6F & 0x17);

    if (!this.trataRetorno(this.DLLG2.DLLG2_ExecutaComando(this.handle, DestaxaResult.IIiiIiiIIiIi("")))) {
      return reduZ;
    }

    reduZ.setNumeroEquipamento(Util.string2int(this.buscaRetorno(handle, BuscaFechamento.IIiiIiiIIiIi(""))));

    //------------------------
    this.DLLG2.DLLG2_LimpaParams(this.handle);

    this.DLLG2.DLLG2_AdicionaParam(this.handle,
      DestaxaResult.IIiiIiiIIiIi(""),
      BuscaFechamento.IIiiIiiIIiIi(""),
      0x7F & 0x7);

    if (!this.trataRetorno(this.DLLG2.DLLG2_ExecutaComando(this.handle, DestaxaResult.IIiiIiiIIiIi("")))) {
      return reduZ;
    }

    reduZ.setCrz(Util.string2int(this.buscaRetorno(handle, BuscaFechamento.IIiiIiiIIiIi(""))) + 0x01);

    //------------------------
    this.DLLG2.DLLG2_LimpaParams(this.handle);

    this.DLLG2.DLLG2_AdicionaParam(this.handle,
      DestaxaResult.IIiiIiiIIiIi(""),
      BuscaFechamento.IIiiIiiIIiIi(""),
      0x2F & 0x57);

    if (!this.trataRetorno(this.DLLG2.DLLG2_ExecutaComando(this.handle, DestaxaResult.IIiiIiiIIiIi("")))) {
      return reduZ;
    }

    reduZ.setCro(Util.string2int(this.buscaRetorno(handle, BuscaFechamento.IIiiIiiIIiIi(""))));

    //------------------------
    this.DLLG2.DLLG2_LimpaParams(this.handle);

    this.DLLG2.DLLG2_AdicionaParam(this.handle,
      DestaxaResult.IIiiIiiIIiIi(""),
      BuscaFechamento.IIiiIiiIIiIi(""),
      0x27 & 0x5F);

    if (!this.trataRetorno(this.DLLG2.DLLG2_ExecutaComando(this.handle, DestaxaResult.IIiiIiiIIiIi("")))) {
      return reduZ;
    }

    reduZ.setCooInicial(Util.string2int(this.buscaRetorno(handle, BuscaFechamento.IIiiIiiIIiIi(""))));

    //------------------------
    this.DLLG2.DLLG2_LimpaParams(this.handle);

    this.DLLG2.DLLG2_AdicionaParam(this.handle,
      DestaxaResult.IIiiIiiIIiIi(""),
      BuscaFechamento.IIiiIiiIIiIi(""),
      0x6F & 0x17);

    if (!this.trataRetorno(this.DLLG2.DLLG2_ExecutaComando(this.handle, DestaxaResult.IIiiIiiIIiIi("")))) {
      return reduZ;
    }

    reduZ.setCooFinal(Util.string2int(this.buscaRetorno(handle, BuscaFechamento.IIiiIiiIIiIi(""))) + 0x01);

    //------------------------
    this.DLLG2.DLLG2_LimpaParams(this.handle);

    this.DLLG2.DLLG2_AdicionaParam(this.handle,
      DestaxaResult.IIiiIiiIIiIi(""),
      BuscaFechamento.IIiiIiiIIiIi(""),
      0x17 & 0x6F);

    if (!this.trataRetorno(this.DLLG2.DLLG2_ExecutaComando(this.handle, DestaxaResult.IIiiIiiIIiIi("")))) {
      return reduZ;
    }

    reduZ.setGrandeTotalInicial(Util.string2BigDecimal(this.buscaRetorno(handle, BuscaFechamento.IIiiIiiIIiIi("")).replace(DestaxaResult.IIiiIiiIIiIi(""), "")));

    //------------------------
    this.DLLG2.DLLG2_LimpaParams(this.handle);

    this.DLLG2.DLLG2_AdicionaParam(this.handle,
      BuscaFechamento.IIiiIiiIIiIi(""),
      DestaxaResult.IIiiIiiIIiIi(""),
      0x4F & 0x37);

    if (!this.trataRetorno(this.DLLG2.DLLG2_ExecutaComando(this.handle, BuscaFechamento.IIiiIiiIIiIi("")))) {
      return reduZ;
    }

    reduZ.setGrandeTotalFinal(Util.string2BigDecimal(this.buscaRetorno(handle, DestaxaResult.IIiiIiiIIiIi("")).replace(BuscaFechamento.IIiiIiiIIiIi(""), "")));

    //------------------------
    this.DLLG2.DLLG2_LimpaParams(this.handle);

    this.DLLG2.DLLG2_AdicionaParam(this.handle,
      DestaxaResult.IIiiIiiIIiIi(""),
      BuscaFechamento.IIiiIiiIIiIi(""),
      0x3F & 0x47);

    if (!this.trataRetorno(this.DLLG2.DLLG2_ExecutaComando(this.handle, DestaxaResult.IIiiIiiIIiIi("")))) {
      return reduZ;
    }

    reduZ.setValorICMSCancelado(Util.string2BigDecimal(this.buscaRetorno(handle, BuscaFechamento.IIiiIiiIIiIi("")).replace(DestaxaResult.IIiiIiiIIiIi(""), "")));

    //------------------------
    this.DLLG2.DLLG2_LimpaParams(this.handle);

    this.DLLG2.DLLG2_AdicionaParam(this.handle,
      BuscaFechamento.IIiiIiiIIiIi(""),
      DestaxaResult.IIiiIiiIIiIi(""),
      0x6F & 0x17);

    if (!this.trataRetorno(this.DLLG2.DLLG2_ExecutaComando(this.handle, BuscaFechamento.IIiiIiiIIiIi("")))) {
      return reduZ;
    }

    reduZ.setValorISSQNCancelado(Util.string2BigDecimal(this.buscaRetorno(handle, DestaxaResult.IIiiIiiIIiIi("")).replace(BuscaFechamento.IIiiIiiIIiIi(""), "")));

    //------------------------
    this.DLLG2.DLLG2_LimpaParams(this.handle);

    this.DLLG2.DLLG2_AdicionaParam(this.handle,
      DestaxaResult.IIiiIiiIIiIi(""),
      BuscaFechamento.IIiiIiiIIiIi(""),
      0x47 & 0x3F);

    if (!this.trataRetorno(this.DLLG2.DLLG2_ExecutaComando(this.handle, DestaxaResult.IIiiIiiIIiIi("")))) {
      return reduZ;
    }

    reduZ.setValorICMSDesconto(Util.string2BigDecimal(this.buscaRetorno(handle, BuscaFechamento.IIiiIiiIIiIi("")).replace(DestaxaResult.IIiiIiiIIiIi(""), "")));

    //------------------------
    this.DLLG2.DLLG2_LimpaParams(this.handle);

    this.DLLG2.DLLG2_AdicionaParam(this.handle,
      BuscaFechamento.IIiiIiiIIiIi(""),
      DestaxaResult.IIiiIiiIIiIi(""),
      0x77 & 0xF);

    if (!this.trataRetorno(this.DLLG2.DLLG2_ExecutaComando(this.handle, BuscaFechamento.IIiiIiiIIiIi("")))) {
      return reduZ;
    }

    reduZ.setValorICMSAcrescimo(Util.string2BigDecimal(this.buscaRetorno(handle, DestaxaResult.IIiiIiiIIiIi("")).replace(BuscaFechamento.IIiiIiiIIiIi(""), "")));

    //------------------------
    this.DLLG2.DLLG2_LimpaParams(this.handle);

    this.DLLG2.DLLG2_AdicionaParam(this.handle,
      DestaxaResult.IIiiIiiIIiIi(""),
      BuscaFechamento.IIiiIiiIIiIi(""),
      0x17 & 0x6F);

    if (!this.trataRetorno(this.DLLG2.DLLG2_ExecutaComando(this.handle, DestaxaResult.IIiiIiiIIiIi("")))) {
      return reduZ;
    }

    BigDecimal vlrVendaBruta;
    if ((vlrVendaBruta = Util.string2BigDecimal(this.buscaRetorno(handle, BuscaFechamento.IIiiIiiIIiIi("")).replace(DestaxaResult.IIiiIiiIIiIi(""), ""))).compareTo(BigDecimal.ZERO) == 0) {
      reduZ.setDataMovimento(DataHoraFactory.getData());
    }
    reduZ.setVendaBruta(vlrVendaBruta);

    //------------------------
    this.DLLG2.DLLG2_LimpaParams(this.handle);

    this.DLLG2.DLLG2_AdicionaParam(this.handle,
      BuscaFechamento.IIiiIiiIIiIi(""),
      DestaxaResult.IIiiIiiIIiIi(""),
      0x5F & 0x27);

    if (!this.trataRetorno(this.DLLG2.DLLG2_ExecutaComando(this.handle, BuscaFechamento.IIiiIiiIIiIi("")))) {
      return reduZ;
    }

    reduZ.setValorICMSIsento(Util.string2BigDecimal(this.buscaRetorno(handle, DestaxaResult.IIiiIiiIIiIi("")).replace(BuscaFechamento.IIiiIiiIIiIi(""), "")));
    reduZ.setIndiceICMSIsentos(DestaxaResult.IIiiIiiIIiIi(""));

    //------------------------
    this.DLLG2.DLLG2_LimpaParams(this.handle);

    this.DLLG2.DLLG2_AdicionaParam(this.handle,
      BuscaFechamento.IIiiIiiIIiIi(""),
      DestaxaResult.IIiiIiiIIiIi(""),
      0x7);

    if (!this.trataRetorno(this.DLLG2.DLLG2_ExecutaComando(this.handle, BuscaFechamento.IIiiIiiIIiIi("")))) {
      return reduZ;
    }

    reduZ.setValorICMSNaoTributado(Util.string2BigDecimal(this.buscaRetorno(handle, DestaxaResult.IIiiIiiIIiIi("")).replace(BuscaFechamento.IIiiIiiIIiIi(""), "")));
    reduZ.setIndiceICMSNaoTributados(DestaxaResult.IIiiIiiIIiIi(""));

    //------------------------
    this.DLLG2.DLLG2_LimpaParams(this.handle);

    this.DLLG2.DLLG2_AdicionaParam(this.handle,
      BuscaFechamento.IIiiIiiIIiIi(""),
      DestaxaResult.IIiiIiiIIiIi(""),
      0x7);

    if (!this.trataRetorno(this.DLLG2.DLLG2_ExecutaComando(this.handle, BuscaFechamento.IIiiIiiIIiIi("")))) {
      return reduZ;
    }

    reduZ.setValorICMSSubTributaria(Util.string2BigDecimal(this.buscaRetorno(handle, DestaxaResult.IIiiIiiIIiIi("")).replace(BuscaFechamento.IIiiIiiIIiIi(""), "")));
    reduZ.setIndiceICMSSubstituicaoTributaria(DestaxaResult.IIiiIiiIIiIi(""));

    //------------------------
    this.DLLG2.DLLG2_LimpaParams(this.handle);

    this.DLLG2.DLLG2_AdicionaParam(this.handle,
      BuscaFechamento.IIiiIiiIIiIi(""),
      DestaxaResult.IIiiIiiIIiIi(""),
      0x7);

    if (!this.trataRetorno(this.DLLG2.DLLG2_ExecutaComando(this.handle, BuscaFechamento.IIiiIiiIIiIi("")))) {
      return reduZ;
    }

    reduZ.setValorISSQNIsento(Util.string2BigDecimal(this.buscaRetorno(handle, DestaxaResult.IIiiIiiIIiIi("")).replace(BuscaFechamento.IIiiIiiIIiIi(""), "")));
    reduZ.setIndiceISSIsentos(DestaxaResult.IIiiIiiIIiIi(""));

    //------------------------
    this.DLLG2.DLLG2_LimpaParams(this.handle);

    this.DLLG2.DLLG2_AdicionaParam(this.handle,
      BuscaFechamento.IIiiIiiIIiIi(""),
      DestaxaResult.IIiiIiiIIiIi(""),
      0x7);

    if (!this.trataRetorno(this.DLLG2.DLLG2_ExecutaComando(this.handle, BuscaFechamento.IIiiIiiIIiIi("")))) {
      return reduZ;
    }

    reduZ.setValorISSQNNaoTributado(Util.string2BigDecimal(this.buscaRetorno(handle, DestaxaResult.IIiiIiiIIiIi("")).replace(BuscaFechamento.IIiiIiiIIiIi(""), "")));
    reduZ.setIndiceISSNaoTributados(DestaxaResult.IIiiIiiIIiIi(""));

    //------------------------
    this.DLLG2.DLLG2_LimpaParams(this.handle);

    this.DLLG2.DLLG2_AdicionaParam(this.handle,
      BuscaFechamento.IIiiIiiIIiIi(""),
      DestaxaResult.IIiiIiiIIiIi(""),
      0x7);

    if (!this.trataRetorno(this.DLLG2.DLLG2_ExecutaComando(this.handle, BuscaFechamento.IIiiIiiIIiIi("")))) {
      return reduZ;
    }
    //------------------------

    int i;

    reduZ.setValorISSQNSubTributaria(Util.string2BigDecimal(this.buscaRetorno(handle, DestaxaResult.IIiiIiiIIiIi("")).replace(BuscaFechamento.IIiiIiiIIiIi(""), "")));
    reduZ.setIndiceISSSubstituicaoTributaria(DestaxaResult.IIiiIiiIIiIi(""));

    // partial totalizers, one per aliquot index; a failing index is skipped
    for (i = 0x02 & 0x05; i <= 0x0F; i++) {
      this.DLLG2.DLLG2_LimpaParams(this.handle);
      this.DLLG2.DLLG2_AdicionaParam(this.handle,
        BuscaFechamento.IIiiIiiIIiIi(""),
        DestaxaResult.IIiiIiiIIiIi("") + i + BuscaFechamento.IIiiIiiIIiIi(""),
        0x7);
      if (!this.trataRetorno(this.DLLG2.DLLG2_ExecutaComando(this.handle, DestaxaResult.IIiiIiiIIiIi("")))) {
        continue;
      }

      String result = this.buscaRetorno(handle, BuscaFechamento.IIiiIiiIIiIi(""))
        .replace(DestaxaResult.IIiiIiiIIiIi(""), "")
        .replace(BuscaFechamento.IIiiIiiIIiIi(""), "");

      BigDecimal valorAcumulado;

      if ((valorAcumulado = Util.string2BigDecimal(result.substring(3 ^ 3, result.length() - (1 ^ 3))).movePointLeft(1 ^ 3)).compareTo(BigDecimal.ZERO) > 0) {
        String chave = this.mapaAliquotas.get(Integer.toString(i));

        String aliquota = chave.replace(DestaxaResult.IIiiIiiIIiIi(""), "")
          .replace(BuscaFechamento.IIiiIiiIIiIi(""), "");

        String descricao = this.mapaAliquotas.get(chave);

        if (this.mapaAliquotas.get(Integer.toString(i)).startsWith(DestaxaResult.IIiiIiiIIiIi("")) || this.mapaAliquotas.get(Integer.toString(i)).startsWith(BuscaFechamento.IIiiIiiIIiIi(""))) {
          reduZ.addListAcumuladores(this.mapaAliquotas.get(Integer.toString(i)).startsWith(DestaxaResult.IIiiIiiIIiIi("")) ? 0x3 >> 0x2 : 0x1, Util.string2BigDecimal(aliquota).movePointLeft(1 ^ 3), valorAcumulado, descricao);
        }
      }
    }

    return reduZ;
  }
}
