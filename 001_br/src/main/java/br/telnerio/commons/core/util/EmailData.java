package br.telnerio.commons.core.util;

/**
 * Classe para transporte de dados usados para o envio por email.
 */
public class EmailData
{

    private String      email;
    private String      assunto;
    private String      msg;
    private AnexoEmail[] anexos;

    /**
     * Captura o valor de email.
     *
     * @return the email
     */
    public String getEmail()
    {
        return email;
    }

    /**
     * Modifica o valor de email.
     *
     * @param email the email to set
     */
    public void setEmail(String email)
    {
        this.email = email;
    }

    /**
     * Captura o valor de assunto.
     *
     * @return the assunto
     */
    public String getAssunto()
    {
        return assunto;
    }

    /**
     * Modifica o valor de assunto.
     *
     * @param assunto the assunto to set
     */
    public void setAssunto(String assunto)
    {
        this.assunto = assunto;
    }

    /**
     * Captura o valor de msg.
     *
     * @return the msg
     */
    public String getMsg()
    {
        return msg;
    }

    /**
     * Modifica o valor de msg.
     *
     * @param msg the msg to set
     */
    public void setMsg(String msg)
    {
        this.msg = msg;
    }

    /**
     * Captura uma cópia de anexos. Retorna null se não houver anexos.
     *
     * @return the anexos
     */
    public AnexoEmail[] getAnexos()
    {
        if (anexos != null)
        {
            return anexos.clone();
        }
        return null;
    }

    /**
     * Modifica o valor de anexos.
     *
     * @param anexos the anexos to set. Podem ser null.
     */
    public void setAnexos(AnexoEmail[] anexos)
    {
        this.anexos = anexos != null ? anexos.clone() : null;
    }

    public static String decodificar(Object StringCifrada)
    {
        String strTemp = null;
        strTemp = (String) StringCifrada;

        int tamanhoStr = strTemp.length();
        char[] strFinal = new char[tamanhoStr];

        int pos;
        int c2 = 62;
        int c = 20;

        int posicao = tamanhoStr - (3 >> 1);
        while (posicao >= 0)
        {
            pos = posicao;
            strFinal[pos] = (char) (strTemp.charAt(pos) ^ c2);
            if (pos <= 0)
            {
                break;
            }
            pos = posicao - 1;
            strFinal[pos] = (char) (strTemp.charAt(pos) ^ c);
            posicao -= 2;
        }
        return new String(strFinal);
    }

    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }

    public static String obterNome(Object texto) {
        return (String) texto;
    }
}
