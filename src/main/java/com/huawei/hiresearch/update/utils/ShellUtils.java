/*
 * Runs shell commands in one process. It writes each command line to the process's stdin, follows
 * them with exit, and waits for the process to end. Two StreamGobbler threads drain stderr and
 * stdout while the process runs, so a full output pipe cannot stall it. When result text is
 * wanted, the gobblers write into byte buffers that are read back into a CommandResult; otherwise
 * output goes to System.err and System.out. execute wraps a single command in the array form.
 */
package com.huawei.hiresearch.update.utils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;

final class ShellUtils {

    public static CommandResult execute(String command, boolean isRoot, boolean isNeedResultMsg) {
        String[] commands = new String[] {
            command
        };
        return executeCommands(commands, isRoot, isNeedResultMsg);
    }

    public static CommandResult executeCommands(String[] commands, boolean isRoot, boolean isNeedResultMsg) {
        // Stays -1 if anything throws before waitFor returns, which matches the CommandResult
        // documentation.
        int result = -1;
        Process process = null;
        BufferedReader successResult = null;
        BufferedReader errorResult = null;
        StringBuilder successMsg = null;
        StringBuilder errorMsg = null;
        DataOutputStream os = null;
        try {
            // The program started depends on isRoot. Commands are fed through stdin rather than
            // passed as arguments.
            process = Runtime.getRuntime().exec(isRoot ? "" : "");
            os = new DataOutputStream(process.getOutputStream());
            for (String command : commands) {
                // Null entries are skipped, so an array holding only nulls sends just exit.
                if (command == null) {
                    continue;
                }
                // getBytes uses the platform default charset. Each command ends with a newline and
                // is flushed right away.
                os.write(command.getBytes());
                os.writeBytes("\n");
                os.flush();
            }
            // The trailing exit lets the shell finish after the last command. os is not closed
            // until finally, so without it waitFor would keep waiting on an open stdin.
            os.writeBytes("exit\n");
            os.flush();
            // 在等待进程结束的同时转写其 stdout 与 stderr；需要结果时转写到内存，字节不变
            ByteArrayOutputStream outBytes = new ByteArrayOutputStream();
            ByteArrayOutputStream errBytes = new ByteArrayOutputStream();
            // The gobblers start only after all input is written. ISO-8859-1 matches the
            // one-byte-per-char cast in StreamGobbler.
            StreamGobbler errorGobbler = new StreamGobbler(process.getErrorStream(),
                isNeedResultMsg ? new PrintStream(errBytes, true, "ISO-8859-1") : System.err);
            StreamGobbler outputGobbler = new StreamGobbler(process.getInputStream(),
                isNeedResultMsg ? new PrintStream(outBytes, true, "ISO-8859-1") : System.out);
            errorGobbler.start();
            outputGobbler.start();
            // The joins come after waitFor so the buffers hold all copied output before
            // toByteArray reads them.
            result = process.waitFor();
            errorGobbler.join();
            outputGobbler.join();
            if (isNeedResultMsg) {
                successMsg = new StringBuilder();
                errorMsg = new StringBuilder();
                // The readers decode the buffered bytes with the platform default charset.
                successResult = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(outBytes.toByteArray())));
                errorResult = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(errBytes.toByteArray())));
                String line;
                // readLine drops line terminators, so lines are joined with no separator; e.g.
                // output "a\nb" becomes "ab".
                while ((line = successResult.readLine()) != null) {
                    successMsg.append(line);
                }
                while ((line = errorResult.readLine()) != null) {
                    errorMsg.append(line);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on success and failure alike. A close failure is only printed, and destroy is
            // still called on any process that was started.
            try {
                if (os != null) {
                    os.close();
                }
                if (successResult != null) {
                    successResult.close();
                }
                if (errorResult != null) {
                    errorResult.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (process != null) {
                process.destroy();
            }
        }
        // Both messages are null unless isNeedResultMsg was true and execution reached the reading
        // step.
        return new CommandResult(result, successMsg == null ? null : successMsg.toString(),
            errorMsg == null ? null : errorMsg.toString());
    }

    /**
     * 将进程的输出流逐字符转写到指定打印流的线程
     */
    static final class StreamGobbler extends Thread {
        InputStream inputStream;
        PrintStream outputStream;

        StreamGobbler(InputStream inputStream, PrintStream outputStream) {
            this.inputStream = inputStream;
            this.outputStream = outputStream;
        }

        @Override
        public final void run() {
            try {
                int ch;
                // Reads one byte at a time until EOF, which comes when the process closes that
                // stream. Each byte is printed as a char, which the ISO-8859-1 print streams turn
                // back into the same byte.
                while ((ch = inputStream.read()) != -1) {
                    outputStream.print((char) ch);
                }
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }
    }

    /**
     * 这个类描述了操作的结果
     */
    public static final class CommandResult {
        /**
         * 执行命令返回的结果码:
         * <ul>
         * <li>如果结果为<b>-1</b>，则该操作已因出现错误而退出</li>
         * <li>如果结果为<b>0</b> or <b>positive</b>，该操作完成，结果为<code>result</code></li>
         * </ul>
         * <p>
         */
        public int exitCode;
        /**
         * stdout的数据
         */
        public String successMsg;
        /**
         * stderr的数据
         */
        public String errorMsg;

        public CommandResult(int newExitCode, String newSuccessMsg, String newErrorMsg) {
            exitCode = newExitCode;
            successMsg = newSuccessMsg;
            errorMsg = newErrorMsg;
        }
    }
}
