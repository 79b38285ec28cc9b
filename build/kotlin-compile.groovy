// Runs inside gmavenplus (phase process-sources, i.e. before javac). Compiles the .kt files of src/main/java
// and stubs/ together
// with the Java sources and generated R.java using kotlin-compiler-embeddable (a plugin dependency),
// because org.jetbrains.kotlin:kotlin-android-extensions is built against the *shaded* embeddable compiler
// and cannot be loaded by kotlin-maven-plugin (which runs the unshaded kotlin-compiler).
import org.jetbrains.kotlin.cli.jvm.K2JVMCompiler
import org.jetbrains.kotlin.cli.common.ExitCode

def kotlinSrc = new File(project.basedir, 'src/main/java')
def out = new File(project.build.outputDirectory); out.mkdirs()
def cp = project.compileClasspathElements.findAll { it != out.path }.join(File.pathSeparator)
def kae = K2JVMCompiler.classLoader.getResource('org/jetbrains/kotlin/android/synthetic/AndroidComponentRegistrar.class')
def kaeJar = new File(new URI(kae.toString().replaceFirst('^jar:', '').replaceFirst('!/.*$', ''))).path
def res = new File(project.basedir, 'src/main/res').absolutePath
def pkg = (new File(project.basedir, 'src/main/AndroidManifest.xml').getText('UTF-8') =~ /package="([^"]+)"/)[0][1]
def sources = [kotlinSrc.path] + project.compileSourceRoots.findAll { it != kotlinSrc.path && new File(it).exists() }
def args = ['-d', out.path, '-classpath', cp, '-no-stdlib', '-no-reflect', '-jvm-target', project.properties['kotlin.jvmTarget'] ?: '11',
            '-module-name', project.artifactId,
            '-Xskip-metadata-version-check',   // android-all 15 carries Kotlin 1.9 metadata
            // the SDK's android.jar marks these "recently nullable" (warnings); android-all carries them as plain @Nullable
            '-Xnullability-annotations=@android.annotation:warn',
            "-Xplugin=${kaeJar}",
            '-P', "plugin:org.jetbrains.kotlin.android:package=${pkg}",
            '-P', "plugin:org.jetbrains.kotlin.android:variant=main;${res}",
            '-P', 'plugin:org.jetbrains.kotlin.android:features=views'] + sources
log.info("kotlinc ${sources}")
ExitCode code = new K2JVMCompiler().exec(System.err, args as String[])
if (code != ExitCode.OK) throw new IllegalStateException("Kotlin compilation failed: ${code}")
