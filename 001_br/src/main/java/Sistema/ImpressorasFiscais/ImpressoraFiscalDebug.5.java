package Sistema.ImpressorasFiscais;
import Sistema.Remoto.Model.FinanciamentoPretendido;
import Sistema.Tef.ComprovanteTef;
import br.telnerio.commons.core.util.Util;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;
import java.math.BigDecimal;

@SuppressFBWarnings("DM_DEFAULT_ENCODING")
public class ImpressoraFiscalDebug extends ImpressoraFiscal
{

  private void imprimeRegistradores()
  {
    String[] aparmeta = new String[7];
    aparmeta[0] = FinanciamentoPretendido.IIiiIiiIIiIi("");
    aparmeta[1] = ComprovanteTef.IIiiIiiIIiIi("");
    aparmeta[2] = "";
    aparmeta[3] = "";
    aparmeta[4] = FinanciamentoPretendido.IIiiIiiIIiIi("");
    aparmeta[5] = ComprovanteTef.IIiiIiiIIiIi("");
    aparmeta[6] = FinanciamentoPretendido.IIiiIiiIIiIi("");
    String[] aparmeta_ = aparmeta;
    BigDecimal bdParC = BigDecimal.ZERO;
    BigDecimal bdParD = BigDecimal.ZERO;
    String parRegistrador = new StringBuilder()
        .insert(0, ComprovanteTef.IIiiIiiIIiIi(""))
        .append(aparmeta_[getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi(""))])
        .toString();
    if (getVariavelInteger(ComprovanteTef.IIiiIiiIIiIi("")) == 1
        || getVariavelInteger(FinanciamentoPretendido.IIiiIiiIIiIi("")) == 6)
    {
      parRegistrador = new StringBuilder().insert(0, parRegistrador)
          .append(ComprovanteTef.IIiiIiiIIiIi(""))
          .append(Util.formataDataHora(
              getVariavelLocalDate(FinanciamentoPretendido.IIiiIiiIIiIi("")),
              ComprovanteTef.IIiiIiiIIiIi("")))
          .toString();
    }

    log(parRegistrador);
    log(FinanciamentoPretendido.IIiiIiiIIiIi(""));
    log(new StringBuilder()
        .append(Util.padl(ComprovanteTef.IIiiIiiIIiIi(""), 30))
        .append(Util.padr(Integer.toString(getVariavelInteger(
            FinanciamentoPretendido.IIiiIiiIIiIi(""))), 20))
        .toString());
    log(new StringBuilder()
        .append(Util.padl(ComprovanteTef.IIiiIiiIIiIi(""), 30))
        .append(Util.padr(Integer.toString(getVariavelInteger(
            FinanciamentoPretendido.IIiiIiiIIiIi(""))), 20))
        .toString());
    log(new StringBuilder()
        .append(Util.padl(ComprovanteTef.IIiiIiiIIiIi(""), 30))
        .append(Util.padr(Integer.toString(getVariavelInteger(
            FinanciamentoPretendido.IIiiIiiIIiIi(""))), 20))
        .toString());
    log(new StringBuilder()
        .append(Util.padl(ComprovanteTef.IIiiIiiIIiIi(""), 30))
        .append(Util.padr(Integer.toString(getVariavelInteger(
            FinanciamentoPretendido.IIiiIiiIIiIi(""))), 20))
        .toString());
    log(new StringBuilder()
        .append(Util.padl(ComprovanteTef.IIiiIiiIIiIi(""), 30))
        .append(Util.padr(Integer.toString(getVariavelInteger(
            FinanciamentoPretendido.IIiiIiiIIiIi(""))), 20))
        .toString());
    log(new StringBuilder()
        .append(Util.padl(ComprovanteTef.IIiiIiiIIiIi(""), 30))
        .append(Util.padr(Integer.toString(getVariavelInteger(
            FinanciamentoPretendido.IIiiIiiIIiIi(""))), 20))
        .toString());
    log(new StringBuilder()
        .append(Util.padl(ComprovanteTef.IIiiIiiIIiIi(""), 30))
        .append(Util.padr(Integer.toString(getVariavelInteger(
            FinanciamentoPretendido.IIiiIiiIIiIi(""))), 20))
        .toString());

    BigDecimal bdAux1 = getAcumulador(
        ComprovanteTef.IIiiIiiIIiIi(""))
        .subtract(getAcumulador(FinanciamentoPretendido.IIiiIiiIIiIi("")));
    BigDecimal bdAux2 = bdAux1.subtract(
        getAcumulador(ComprovanteTef.IIiiIiiIIiIi("")));
    bdAux2 = bdAux2.subtract(
        getAcumulador(FinanciamentoPretendido.IIiiIiiIIiIi("")));
    bdAux2 = bdAux2.subtract(
        getAcumulador(ComprovanteTef.IIiiIiiIIiIi("")));
    BigDecimal bdEnc = bdAux2.subtract(
        getAcumulador(FinanciamentoPretendido.IIiiIiiIIiIi("")));
    log(ComprovanteTef.IIiiIiiIIiIi(""));
    log(new StringBuilder()
        .append(Util.padl(FinanciamentoPretendido.IIiiIiiIIiIi(""), 30))
        .append(Util.formataNumero(getAcumulador(
            ComprovanteTef.IIiiIiiIIiIi("")),
            FinanciamentoPretendido.IIiiIiiIIiIi(""), 20))
        .toString());
    log(new StringBuilder()
        .append(Util.padl(ComprovanteTef.IIiiIiiIIiIi(""), 30))
        .append(Util.formataNumero(bdAux1,
            FinanciamentoPretendido.IIiiIiiIIiIi(""), 20))
        .toString());
    log(new StringBuilder()
        .append(Util.padl(ComprovanteTef.IIiiIiiIIiIi(""), 30))
        .append(Util.formataNumero(getAcumulador(
            FinanciamentoPretendido.IIiiIiiIIiIi("")),
            ComprovanteTef.IIiiIiiIIiIi(""), 20))
        .toString());
    log(new StringBuilder()
        .append(Util.padl(FinanciamentoPretendido.IIiiIiiIIiIi(""), 30))
        .append(Util.formataNumero(getAcumulador(
            ComprovanteTef.IIiiIiiIIiIi("")),
            FinanciamentoPretendido.IIiiIiiIIiIi(""), 20))
        .toString());
    log(new StringBuilder()
        .append(Util.padl(ComprovanteTef.IIiiIiiIIiIi(""), 30))
        .append(Util.formataNumero(getAcumulador(
            FinanciamentoPretendido.IIiiIiiIIiIi("")),
            ComprovanteTef.IIiiIiiIIiIi(""), 20))
        .toString());
    log(new StringBuilder()
        .append(Util.padl(FinanciamentoPretendido.IIiiIiiIIiIi(""), 30))
        .append(Util.formataNumero(getAcumulador(
            ComprovanteTef.IIiiIiiIIiIi("")),
            FinanciamentoPretendido.IIiiIiiIIiIi(""), 20))
        .toString());
    log(new StringBuilder()
        .append(Util.padl(ComprovanteTef.IIiiIiiIIiIi(""), 30))
        .append(Util.formataNumero(getAcumulador(
            FinanciamentoPretendido.IIiiIiiIIiIi("")),
            ComprovanteTef.IIiiIiiIIiIi(""), 20))
        .toString());
    log(new StringBuilder()
        .append(Util.padl(FinanciamentoPretendido.IIiiIiiIIiIi(""), 30))
        .append(Util.formataNumero(getAcumulador(
            ComprovanteTef.IIiiIiiIIiIi("")),
            FinanciamentoPretendido.IIiiIiiIIiIi(""), 20))
        .toString());
    log(new StringBuilder()
        .append(Util.padl(ComprovanteTef.IIiiIiiIIiIi(""), 30))
        .append(Util.formataNumero(bdEnc,
            FinanciamentoPretendido.IIiiIiiIIiIi(""), 20))
        .toString());
    log(ComprovanteTef.IIiiIiiIIiIi(""));

    log(FinanciamentoPretendido.IIiiIiiIIiIi(""));
    for (int i = 0; i < getVariavelInteger(
        ComprovanteTef.IIiiIiiIIiIi("")); i++)
    {
      String sparepsa = getVariavelString(
          new StringBuilder().insert(0, FinanciamentoPretendido.IIiiIiiIIiIi(""))
              .append(i).toString());
      if (!isIss(sparepsa))
      {
        BigDecimal bdars = getAcumulador(
            new StringBuilder().insert(0, ComprovanteTef.IIiiIiiIIiIi(""))
                .append(i).append(FinanciamentoPretendido.IIiiIiiIIiIi(""))
                .toString());
        BigDecimal bdaass = getImposto(bdars, sparepsa);
        log(new StringBuilder().insert(0, Util.padl(sparepsa, 20))
            .append(Util.formataNumero(bdars,
                ComprovanteTef.IIiiIiiIIiIi(""), 15))
            .append(Util.formataNumero(bdaass,
                FinanciamentoPretendido.IIiiIiiIIiIi(""), 15))
            .toString());
      }
    }

    log(ComprovanteTef.IIiiIiiIIiIi(""));
    for (int i = 20; i <= 25; i++)
    {
      String sparepsa = getVariavelString(
          new StringBuilder().insert(0, FinanciamentoPretendido.IIiiIiiIIiIi(""))
              .append(i).toString());
      if (!isIss(sparepsa))
      {
        BigDecimal bdars = getAcumulador(
            new StringBuilder().insert(0, ComprovanteTef.IIiiIiiIIiIi(""))
                .append(i).append(FinanciamentoPretendido.IIiiIiiIIiIi(""))
                .toString());
        log(new StringBuilder().insert(0, Util.padl(sparepsa, 30))
            .append(Util.formataNumero(bdars,
                ComprovanteTef.IIiiIiiIIiIi(""), 20))
            .toString());
      }
    }

    log(FinanciamentoPretendido.IIiiIiiIIiIi(""));
    log(ComprovanteTef.IIiiIiiIIiIi(""));
    for (int i = 0; i < getVariavelInteger(
        FinanciamentoPretendido.IIiiIiiIIiIi("")); i++)
    {
      String sparepsa = getVariavelString(
          new StringBuilder().insert(0, ComprovanteTef.IIiiIiiIIiIi(""))
              .append(i).toString());
      if (isIss(sparepsa))
      {
        BigDecimal bdars = getAcumulador(
            new StringBuilder().insert(0, FinanciamentoPretendido.IIiiIiiIIiIi(""))
                .append(i).append(ComprovanteTef.IIiiIiiIIiIi(""))
                .toString());
        BigDecimal bdaass = getImposto(bdars, sparepsa);
        log(new StringBuilder().insert(0, Util.padl(sparepsa, 20))
            .append(Util.formataNumero(bdars,
                FinanciamentoPretendido.IIiiIiiIIiIi(""), 15))
            .append(Util.formataNumero(bdaass,
                ComprovanteTef.IIiiIiiIIiIi(""), 15))
            .toString());
      }
    }

    log(FinanciamentoPretendido.IIiiIiiIIiIi(""));
    for (int i = 20; i <= 25; i++)
    {
      String sparepsa = getVariavelString(
          new StringBuilder().insert(0, ComprovanteTef.IIiiIiiIIiIi(""))
              .append(i).toString());
      if (isIss(sparepsa))
      {
        BigDecimal bdars = getAcumulador(
            new StringBuilder().insert(0, FinanciamentoPretendido.IIiiIiiIIiIi(""))
                .append(i).append(ComprovanteTef.IIiiIiiIIiIi(""))
                .toString());
        log(new StringBuilder().insert(0, Util.padl(sparepsa, 30))
            .append(Util.formataNumero(bdars,
                FinanciamentoPretendido.IIiiIiiIIiIi(""), 20))
            .toString());
      }
    }

    log(ComprovanteTef.IIiiIiiIIiIi(""));
    for (int i = 0; i < getVariavelInteger(
        FinanciamentoPretendido.IIiiIiiIIiIi("")); i++)
    {
      BigDecimal bdars = getAcumulador(
          new StringBuilder().insert(0, ComprovanteTef.IIiiIiiIIiIi(""))
              .append(i).append(FinanciamentoPretendido.IIiiIiiIIiIi(""))
              .toString());
      String sparepsa = getVariavelString(
          new StringBuilder().insert(0, ComprovanteTef.IIiiIiiIIiIi(""))
              .append(i).append(FinanciamentoPretendido.IIiiIiiIIiIi(""))
              .toString());
      log(new StringBuilder()
          .append(Util.padl(new StringBuilder()
              .insert(0, Util.zeroEsquerda(Integer.toString(i), 2))
              .append(ComprovanteTef.IIiiIiiIIiIi("")).append(sparepsa)
              .toString(), 30))
          .append(Util.formataNumero(bdars,
              FinanciamentoPretendido.IIiiIiiIIiIi(""), 20))
          .toString());
    }

    log(ComprovanteTef.IIiiIiiIIiIi(""));
    for (int i = 0; i < getVariavelInteger(
        FinanciamentoPretendido.IIiiIiiIIiIi("")); i++)
    {
      int parContador = getVariavelInteger(
          new StringBuilder().insert(0, ComprovanteTef.IIiiIiiIIiIi(""))
              .append(i).append(FinanciamentoPretendido.IIiiIiiIIiIi(""))
              .toString());
      String sparepsa = getVariavelString(
          new StringBuilder().insert(0, ComprovanteTef.IIiiIiiIIiIi(""))
              .append(i).append(FinanciamentoPretendido.IIiiIiiIIiIi(""))
              .toString());
      log(new StringBuilder()
          .append(Util.padl(new StringBuilder()
              .insert(0, Util.zeroEsquerda(Integer.toString(i), 2))
              .append(ComprovanteTef.IIiiIiiIIiIi("")).append(sparepsa)
              .toString(), 30))
          .append(Util.padr(Integer.toString(parContador), 20))
          .toString());
    }

    log(FinanciamentoPretendido.IIiiIiiIIiIi(""));
    for (int i = 0; i < getVariavelInteger(
        ComprovanteTef.IIiiIiiIIiIi("")); i++)
    {
      BigDecimal bdars = getAcumulador(
          new StringBuilder().insert(0, FinanciamentoPretendido.IIiiIiiIIiIi(""))
              .append(i).append(ComprovanteTef.IIiiIiiIIiIi(""))
              .toString());
      String sparepsa = getVariavelString(
          new StringBuilder().insert(0, FinanciamentoPretendido.IIiiIiiIIiIi(""))
              .append(i).append(ComprovanteTef.IIiiIiiIIiIi(""))
              .toString());
      log(new StringBuilder()
          .append(Util.padl(new StringBuilder()
              .insert(0, Util.zeroEsquerda(Integer.toString(i), 2))
              .append(FinanciamentoPretendido.IIiiIiiIIiIi("")).append(sparepsa)
              .toString(), 30))
          .append(Util.formataNumero(bdars,
              ComprovanteTef.IIiiIiiIIiIi(""), 20))
          .toString());
    }

  }
}
